/*
 * Stand-in for the UC infoflow SDK's JSON key constants (com.uc.application.infoflow): the keys of the
 * news server's answer envelope {"status": 0, "message": "...", "data": {...}}.
 */
package com.uc.application.infoflow.model.util;

public interface InfoFlowJsonConstDef {

	String STATUS = "status";
	String MESSAGE = "message";
	String DATA = "data";
}
