/*
 * Turns campaign XML text into a Campaign by walking pull-parser events. Each app element starts a
 * new RecApp, and the child elements id, repeat, image, package and url set its fields from their
 * text. The closing app tag adds the RecApp to the campaign. Child elements that appear outside an
 * app are ignored.
 */
package com.lu.promotion;

import java.io.ByteArrayInputStream;

import com.lu.recommendapp.promotion.RecApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class CampaignParser {
	String content;

	public CampaignParser(String content) {
		this.content = content;
	}

	public Campaign parse() {
		Campaign campaign = null;
		int eventType;
		try {
			XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = xmlFactoryObject.newPullParser();
			// The string is encoded to UTF-8 bytes and read back with the same encoding.
			xpp.setInput(new ByteArrayInputStream(content.getBytes("UTF-8")), "UTF-8");
			RecApp app = null;
			eventType = xpp.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					campaign = new Campaign();
					break;
				case XmlPullParser.START_TAG:
					if(xpp.getName().equals("app")) {
						app = new RecApp();
					} else if(xpp.getName().equals("id")) {
						// next() moves onto the element's text; for an empty element it lands on
						// the END_TAG, where getText returns null and the null check skips it.
						xpp.next();
						String id = xpp.getText();
						if(app != null && id != null)
							app.setId(id);
					} else if(xpp.getName().equals("repeat")) {
						xpp.next();
						String repeat = xpp.getText();
						// A non-numeric repeat value throws, which ends the parse in the catch;
						// the campaign built so far, without the current app, is returned.
						if(app != null && repeat != null)
							app.setDisplayLimit(Integer.parseInt(repeat));
					} else if(xpp.getName().equals("image")) {
						xpp.next();
						String image = xpp.getText();
						if(app != null && image != null)
							app.setImageUrl(image);
					} else if(xpp.getName().equals("package")) {
						xpp.next();
						String p = xpp.getText();
						if(app != null && p != null)
							app.setPackageName(p);
					} else if(xpp.getName().equals("url")) {
						xpp.next();
						String url = xpp.getText();
						if(app != null && url != null)
							app.setUrl(url);
					}
					break;
				case XmlPullParser.END_TAG:
					if(xpp.getName().equals("app")) {
						campaign.addApp(app);
						app = null;
					}
					break;
				}
				eventType = xpp.next();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return campaign;
	}
}
