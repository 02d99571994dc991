/*
 * Turns campaign XML into a Campaign by walking pull-parser events once. The document start
 * creates the Campaign, an app start tag opens a RecApp, known child tags fill its fields from
 * their text, and the app end tag appends it. Field tags outside an app are read but dropped,
 * because app is null there. Any error is caught and printed, and the campaign built so far is
 * returned, so bad input can yield a partial list.
 */
package com.lu.recommendapp.promotion;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class CampaignParser {
    // --------------------------------------------------------------------------------------------
    // 成员变量
    // --------------------------------------------------------------------------------------------
	//内容
    String content;

    // --------------------------------------------------------------------------------------------
    // 构造方法
    // --------------------------------------------------------------------------------------------

    public CampaignParser(String content) {
        this.content = content;
    }

    // --------------------------------------------------------------------------------------------
    // 公共方法
    // --------------------------------------------------------------------------------------------

    //解析文件内容
    public Campaign parse() {
        // Stays null only if setup throws before the first event is handled; CampaignLoader
        // reports a null result as error code 2.
        Campaign campaign = null;
        RecApp app = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            // The string is encoded to UTF-8 bytes and declared as UTF-8, matching the UTF-8
            // decoding done when it was downloaded.
            parser.setInput(new ByteArrayInputStream(content.getBytes("UTF-8")), "UTF-8");
            
            // A fresh parser reports START_DOCUMENT first, so the Campaign always exists before
            // any tag is handled.
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser
                    .next()) {
                switch (type) {
                    case XmlPullParser.START_DOCUMENT:
                        campaign = new Campaign();
                        break;
                    case XmlPullParser.START_TAG:
                        // Nesting is not tracked; only the tag name chooses the field, so an id
                        // tag at any depth inside an app sets that app's id.
                        if (parser.getName().equals("app")) {
                            app = new RecApp();
                        } else {
                            if (parser.getName().equals("id")) {
                                String text = null;
                                // Moves to the next event and reads its text: for <id>abc</id>
                                // that is the TEXT event "abc". For an empty element the next
                                // event is END_TAG, whose text is null, so the field is left
                                // unchanged.
                                parser.next();
                                text = parser.getText();

                                if (app != null && text != null) {
                                    app.setId(text);
                                }
                            } else if (parser.getName().equals("repeat")) {
                                String text = null;
                                parser.next();
                                text = parser.getText();

                                if (app != null && text != null) {
                                    // parseInt throws on non-numeric text such as " 3" with
                                    // spaces. That exception ends the whole loop, and only the
                                    // apps already closed are returned.
                                    app.setDisplayLimit(Integer.parseInt(text));
                                }
                            } else if (parser.getName().equals("image")) {
                                String text = null;
                                parser.next();
                                text = parser.getText();

                                if (app != null && text != null) {
                                    app.setImageUrl(text);
                                }
                            } else if (parser.getName().equals("package")) {
                                String text = null;
                                parser.next();
                                text = parser.getText();

                                if (app != null && text != null) {
                                    app.setPackageName(text);
                                }
                            }else if(parser.getName().equals("urlnew"))
                            { 
                            	 String text = null;
                                 parser.next();
                                 text = parser.getText();

                                 if (app != null && text != null) {
                                     app.setUrl(text);
                                 }
                            }else if(parser.getName().equals("urlbak"))
                            { 
                            	 String text = null;
                                 parser.next();
                                 text = parser.getText();

                                 if (app != null && text != null) {
                                     app.setUrlbak(text);
                                 }
                            }else if(parser.getName().equals("title"))
                            { 
                            
                            	 String text = null;
                                 parser.next();
                                 text = parser.getText();

                                 if (app != null && text != null) {
                                     app.setWifiConnTitle(text);
                                 }
                            }else if(parser.getName().equals("des"))
                            { 
                            	 String text = null;
                                 parser.next();
                                 text = parser.getText();

                                 if (app != null && text != null) {
                                     app.setWifiConnDes(text);
                                 }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // The closing app tag hands the finished RecApp to the campaign and clears
                        // app, so field tags that follow before the next app tag are ignored.
                        if (parser.getName().equals("app")) {
                            campaign.addApp(app);
                            app = null;
                        }
                        break;
                }
            }
        } catch (Exception e) {
            // Errors are only printed; the caller can detect failure only through a null return.
            e.printStackTrace();
        }
        return campaign;
    }

}
