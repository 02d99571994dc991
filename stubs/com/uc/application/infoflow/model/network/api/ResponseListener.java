/*
 * Stand-in for the UC infoflow SDK's request callback (com.uc.application.infoflow). InfoFlowNetWorkApi
 * calls it on its worker thread.
 */
package com.uc.application.infoflow.model.network.api;

import com.uc.application.infoflow.model.network.bean.ErrorReason;
import com.uc.application.infoflow.model.network.response.InfoFlowNetResponse;

import org.json.JSONObject;

public interface ResponseListener {

	void onResponse(InfoFlowNetResponse<JSONObject> response);

	void onErrorResponse(ErrorReason errorReason);
}
