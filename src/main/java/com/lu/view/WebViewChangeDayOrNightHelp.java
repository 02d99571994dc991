/*
 * Switches an Android WebView between a dark-grey or green-tinted look and its normal look by
 * running JavaScript through loadUrl with javascript: URLs. The two installer methods inject the
 * same script and differ only in the CSS text formatted into it. That script stores a theme
 * controller on window, creates a style element holding the CSS, and tags page elements with
 * classes chosen from their computed style so the CSS can target them. change then asks that
 * controller to turn the theme on or off, so an installer has to run first on each loaded page.
 */
package com.lu.view;

import android.webkit.WebView;

/**
 * Holds no state of its own. All theme state lives in the page's window object, so it is gone once
 * the WebView loads another page, and an installer must then be called again.
 */
public class WebViewChangeDayOrNightHelp {

    /**
     * Installs the dark palette (#4a4a4a backgrounds, #e0e0e0 text) and then immediately applies
     * the requested theme through change. Both steps are separate javascript: loads queued one
     * after the other on the same WebView.
     */
    public static void changeDayOrNight(boolean isNight, WebView webView) {
        // The catch only sees Java-side failures, such as a null webView throwing
        // NullPointerException, and drops them. Errors raised inside the page's script never come
        // back here, because loadUrl returns no result.
        try {
            // String.format puts the CSS into var k="%s", a double-quoted JS literal, so the CSS
            // must contain no double quote, backslash or line break. Any literal percent sign
            // added to the script text would need to be written as %%. The escaping works on two
            // levels: Java "\\\\(" becomes JS "\\(", which RegExp reads as a literal "(". The
            // script first returns if window already has $PreUCBrowser or the page has no
            // document.head, so injecting it again on the same page does nothing.
            webView.loadUrl("javascript:" +
                    String.format("(function(K){if(K[\"$PreUCBrowser\"]){return}if(!document.head){return}var x={Theme:{}};K[\"$PreUCBrowser\"]=x;var a=new RegExp(\"rgba\\\\" +
                            "(\\\\s*?\\\\d+?\\\\s*?,\\\\s*?\\\\d+?\\\\s*?,\\\\s*?\\\\d+?\\\\s*?,\\\\s*?0\\\\s*?\\\\)\",\"i\");var N=new RegExp(\"rgb\\\\" +
                            "(\\\\s*?2\\\\d{2}\\\\s*?,\\\\s*?2\\\\d{2}\\\\s*?,\\\\s*?2\\\\d{2}\\\\s*?\\\\)\",\"i\");var v=/rgb\\(\\s*?1(6|7|8|9)\\d\\s*?,\\s*?1(6|7|8|9)" +
                            "\\d\\s*?,\\s*?1(6|7|8|9)\\d\\s*?\\)/i;var o=/rgba\\(255\\, 0\\, 0\\,/i;var e=/rgb|-webkit-gradient/i;var A=/\\bCANVAS\\b|\\bIMG\\b|\\" +
                            "bIFRAME\\b|\\bBR\\b|\\bSCRIPT\\b/;var M=/\\bCANVAS\\b|\\bIMG\\b|\\bIFRAME\\b|\\bBR\\b|\\bSCRIPT\\b|\\bNOSCRIPT\\b|\\bSTYLE\\b" +
                            "|\\bMETA\\b|\\bLINK\\b|\\bTITLE\\b/;var n=/\\bINPUT\\b|\\bSELECT\\b/;var z=false;var t=100;var P=5;var y=null;var g=0;var b" +
                            "=window.innerWidth*0.5;var Q=\"preucbrowser_sheet_theme\";var k=\"%s\";var r=document.createElement(\"style\");r.id=Q;r.innerTe" +
                            "xt=k;function H(){if(document.head){document.head.appendChild(r);document.head.addEventListener(\"DOMNodeRemoved\",functio" +
                            "n T(V){if(V.target&&V.target.id==Q){window.setTimeout(function U(){if(x.Theme.theme==\"NightMode\"){document.head.appendCh" +
                            "ild(r)}},1);document.head.removeEventListener(\"DOMNodeRemoved\",T,false)}},false)}}function B(){var T=document.getElemen" +
                            "tById(Q);if(T&&T.parentNode){T.parentNode.removeChild(T)}}function O(X,W){if(!X){return}if(X.nodeType==3||X.nodeType==8)" +
                            "{return}var U=X.tagName.toUpperCase();if(W&&W.test(U)){return}if(X.classList.contains(\"UCUNNIC\")){return}X.classList.ad" +
                            "d(\"UCUNNIC\");var T=window.getComputedStyle(X,null);if(!T){return}var V=j(X,U,T);X.className+=V;X.classList.add(\"UCUNNI" +
                            "C_Done\")}function q(W,V){if(!W||W.nodeType==3||W.nodeType==8){return null}var U=W.tagName.toUpperCase();if(V&&V.test(U)){" +
                            "return null}var T=window.getComputedStyle(W,null);if(!T){return null}return j(W,U,T)}function j(X,V,ae){var ad=parseInt(" +
                            "ae.width,0);var ab=parseInt(ae.height,0);var W=a.test(ae.backgroundColor)&&!z;var Y=false;if(N.test(ae.borderColor)||v.t" +
                            "est(ae.borderColor)){Y=true}var U=false;var Z=false;var af=false;do{if(ae.backgroundImage!==\"\"&&ae.backgroundImage!==\"n" +
                            "one\"){var ac=ae.backgroundImage;if(ac.indexOf(\"url(\")==-1&&e.test(ac)){U=true;break}var T=ae.backgroundRepeat;if(T==\"" +
                            "no-repeat\"){break}else{if(T==\"repeat\"&&(ad>b||ab>100)){Z=true;break}}}else{if(!W||N.test(ae.backgroundColor)||o.test(" +
                            "ae.backgroundColor)){af=true}}}while(0);var aa=\"\";if(W){if(U){aa+=\" UCNightMode_setBorder UCNightMode_changeBgLinear" +
                            "\"}else{if(Z){aa+=\" UCNightMode_setBorder UCNightMode_delBgImg UCNightMode_transparentBkg\"}else{aa+=\" UCNightMode_tran" +
                            "sparentBkg\"}}}else{if(U){aa+=\" UCNightMode_setBorder UCNightMode_changeBgLinear\"}else{if(Z){aa+=\" UCNightMode_setBor" +
                            "der UCNightMode_setBackground\"}}}if(af){aa+=\" UCNightMode_changeBgColor\"}if(Y){aa+=\" UCNightMode_changeBorder\"}retur" +
                            "n aa}function i(){return(window!=window.top)}function s(){if(window!=window.top){return\"iFrame \"}return\"\"}function L()" +
                            "{if(/iP(hone|od|ad)/.test(navigator.platform)){var T=(navigator.appVersion).match(/OS (\\d+)_(\\d+)_?(\\d+)?/);return par" +
                            "seInt(T[1],10)}return 8}var F=undefined;function D(){if(F==undefined){F=L()}return F}function w(X,ad,ae,ai,U){function V(" +
                            "ak,aj){this.node=ak;this.cls=aj}var Z=Math.min(ae,X.length);for(var aa=ad;aa<=Z;aa++){var W=X[aa];if(W&&W.classList&&!" +
                            "W.classList.contains(\"UCUNNIC\")){X[aa].classList.add(\"UCUNNIC\")}}var ac=[];for(var af=ad;af<=Z;af++){var ah=q(X[af]" +
                            ",ai);if(ah&&ah.length>0){var ag=new V(X[af],ah);ac.push(ag)}}var Y=ac.length;for(var ab=0;ab<=Y;ab++){var ag=ac[ab];if(a" +
                            "g&&ag.node&&ag.node.className&&ag.cls&&ag.cls.length>0){var T=ag.node.className+\" \"+ag.cls+\" \"+\"UCUNNIC_Done\";ag.n" +
                            "ode.className=T}}ac=[];U(Z)}function u(U){d(\"Night\",U);if(y!=null){window.clearTimeout(y)}document.addEventListener(\"D" +
                            "OMNodeInserted\",G,false);var V=Array.prototype.slice.call(document.body.getElementsByTagName(\"*\"));var W=V?V.length:0" +
                            ";g=Date.now();function T(X){if(X>=W){c(\"Night\",W,U)}else{y=window.setTimeout(w,P,V,X,X+t,A,T)}}w(V,0,t,A,T)}function I" +
                            "(W,V){if(!W){return}O(W,V);var T=W.children;var X=T?T.length:0;for(var U=0;U<X;U++){I(T[U],V)}}function G(T){window.setT" +
                            "imeout(I,1,T.target,M)}function d(U,T){z=(window.g_wmlBrowser&&typeof(window.g_wmlBrowser)==\"object\")?true:false}funct" +
                            "ion c(X,U,V){if(window.top!=window){return}var T=Date.now()-g;var W=(X==\"Night\"&&U>0)?\"node=\"+U+\"&time=\"+T:\"\";if(V" +
                            "){J(\"___ucbrowser_msg_on_theme_process_finish\"+W)}}function J(T){try {window.nightJsCallback.nigthProcessFinished(T)}" +
                            " catch (e) {}}function S(Y,X){if(!Y){return}if(Y.nodeType==3||Y.nodeType==8){return}var W=Y.tagName.toUpperCase();if(A.te" +
                            "st(W)){return}if(Y.classList.contains(\"UCUNNIC\")){Y.classList.remove(\"UCUNNIC\");Y.classList.remove(\"UCUNNIC_Done\");" +
                            "var T=Y.className.match(X);if(!T){return}var V=T.length;if(V>0){for(var U=0;U<V;U++){Y.classList.remove(T[U])}}}}functio" +
                            "n C(U){d(\"Classic\",U);if(y!=null){window.clearTimeout(y)}document.removeEventListener(\"DOMNodeInserted\",G,false);var" +
                            " V=Array.prototype.slice.call(document.getElementsByTagName(\"*\"));var X=V.length;var T=/UCNightMode_[\\s\\S]*?\\b/g;for" +
                            "(var W=0;W<X;++W){S(V[W],T)}c(\"Classic\",X,U)}function h(X){var W=\"PREUCBROWSER_THEME_\"+X;var V=document.getElementsBy" +
                            "TagName(\"iframe\");for(var U=0;U<V.length;++U){var T=V[U];T.contentWindow.postMessage(W,\"*\")}}function R(){if(i()&&wind" +
                            "ow.top[\"UC_shouldChangeTheme\"]){var V=window.top[\"UC_shouldChangeTheme\"]();return V}if(window.UCshouldChangeTheme!=un" +
                            "defined){return window.UCshouldChangeTheme}if(typeof ucreader_directory!=\"undefined\"){window.UCshouldChangeTheme=false;r" +
                            "eturn false}var T=true;var X=document.getElementsByTagName(\"meta\");var W=X.length;for(var U=0;U<W;U++){if(X[U].name&&X" +
                            "[U].name==\"nightmode\"&&X[U].content==\"disable\"){T=false;window.UCshouldChangeTheme=false;break}}return T}function m(T" +
                            "){if(R()){u(T)}else{B()}}function E(T){if(R()){C(T)}}x[\"Theme\"]={theme:\"Classic\",changeIframesTheme:h,containerHead:n" +
                            "ull,changeTheme:function(U,T){this.changeIframesTheme(U);if(this.theme==U&&this.containerHead===document.head){d(U,T);c(" +
                            "U,0,T);return}this.containerHead=document.head;if(\"NightMode\"==U){H();p(m,T)}else{B();document.body.clientWidth&&p(E,T" +
                            ")}this.theme=U}};var l=false;function f(T,U){if(/interactive|complete/.test(document.readyState)){if(!l){l=true" +
                            ";T(U)}}else{window.setTimeout(f,1000,T,U)}}function p(U,V){if(/interactive|complete/.test(document.readyState)){wi" +
                            "ndow.setTimeout(U,1,V)}else{document.addEventListener(\"readystatechange\",function T(){if(document.readyState==\"comple" +
                            "te\"){if(!l){l=true;U(V)}document.removeEventListener(\"readystatechange\",T,false)}},false);if(D()>7){f(U,V" +
                            ")}}}window[\"UC_shouldChangeTheme\"]=R;window.addEventListener(\"message\",function(T){if(T.data!=\"PREUCBROWSER_THEME_Cl" +
                            "assic\"&&T.data!=\"PREUCBROWSER_THEME_NightMode\"){return}x[\"Theme\"].changeTheme(T.data.substring(19))},false)})(window)" +
                            ";",
                            "" +
                                    ".UCUNNIC.UCNightMode_changeBgColor{background:#4a4a4a!important}.UCUNNIC.UCNightMode_setBackground{background:#4a4a4a!important;color:#e0e0e0!important}.UCUNNIC" +
                                    ".UCNightMode_changeBgLinear{background:rgba(74,74,74,.6)!important}.UCUNNIC.UCNightMode_changeBorder{border-color:#4a4a4a!important}.UCUNNIC.UCNightMode_setBorder" +
                                    "{outline:#4a4a4a solid 1px}.UCUNNIC.UCNightMode_delBgImg{background-image:none!important}:not(.UCUNNIC){border-color:#4a4a4a!important;background-color:#4a4a4a!import" +
                                    "ant}*{text-shadow:none!important;box-shadow:none!important}:after,:before{-webkit-filter:brightness(0.8)}body,html{background:#4a4a4a!important;color:#e0e0e0!important}abbr,address,article,aside,b,bdi,bdo,blockquote,br,caption,cite,code,col,colgroup,data,datalist,dc,dd,dfn,dl,dt,em,fieldset,figcaption,figure,footer,form,h1,h2,h3,h4,h5,h6,header,hr,i,kbd,keygen,label,legend,li,main,mark,meter,nav,ol,optgroup,option,output,p,pre,progress,q,rp,rt,ruby,s,samp,section,small,span,strong,sub,sup,table,tbody,td,textarea,tfoot,th,thead,time,tr,u,ul,var,wbr{background-color:none;color:#e0e0e0!important}textarea{background-color:#4a4a4a!important}div,div.UCUNNIC{color:#e0e0e0!important}a,a *,a.UCUNNIC,a.UCUNNIC .UCUNNIC{color:#e0e0e0!important}a.UCUNNIC:visited,a.UCUNNIC:visited .UCUNNIC,a.UCUNNIC:visited div.UCUNNIC,a:visited,a:visited *{color:#e0e0e0!important}button:not(.UCNightMode_transparentBkg):not(.UCUNNIC),div:not(.UCNightMode_transparentBkg):not(.UCUNNIC),input:not(.UCNightMode_transparentBkg):not(.UCUNNIC),select:not(.UCNightMode_transparentBkg):not(.UCUNNIC){background:#4a4a4a!important}button.UCUNNIC_Done:not(.UCNightMode_transparentBkg):not(.UCNightMode_changeBgLinear):not(.UCNightMode_setBackground),div.UCUNNIC_Done:not(.UCNightMode_transparentBkg):not(.UCNightMode_changeBgLinear):not(.UCNightMode_setBackground),input.UCUNNIC_Done:not(.UCNightMode_transparentBkg):not(.UCNightMode_changeBgLinear):not(.UCNightMode_setBackground),select.UCUNNIC_Done:not(.UCNightMode_transparentBkg):not(.UCNightMode_changeBgLinear):not(.UCNightMode_setBackground){background-color:#4a4a4a!important}input[type=date],input[type=date] *,input[type=datetime-local],input[type=datetime-local] *,input[type=month],input[type=month] *,input[type=time],input[type=time] *,select,select *{color:#e0e0e0!important}button,input:not([type=button]):not([type=submit]):not([type=reset]):not([type=image]):not([type=file]):not([type=date]):not([type=datetime-local]):not([type=month]):not([type=time]),input[type=button],input[type=file],input[type=image],input[type=reset],input[type=submit]{color:#e0e0e0!important;border-color:#e0e0e0!important}div#K_UCKWebkitReaderSeparator,div.uc_rmst_div{border-style:solid;border-width:1px;border-color:#e0e0e0!important}.threads_list{background:#4a4a4a!important}textarea.se-input{background-color:#4a4a4a!important}.threads_list .tl_shadow{border-bottom:1px solid #e0e0e0}.fixBar,.yk-TitleBar.fixedBar .titlebar{background-color:#4a4a4a!important}p.img[data-norect]{background-image:none}div>i.img._4s0y:not(.UCUNNIC_Done){background-image:none!important;background-color:transparent!important}a>i.img._4s0y:not(.UCUNNIC_Done){background-image:none!important;background-color:rgba(0,0,0,0)!important}div>div.profileMapTile._4p9n:not(.UCUNNIC_Done){background-color:transparent!important;background-image:none!important}") +
                    "");
            // Runs after the install load, so the controller normally exists by then. changeTheme
            // first posts "PREUCBROWSER_THEME_" plus the theme name to every iframe; a frame with
            // this script's message listener strips that 19-character prefix and applies the same
            // theme. If the name equals the stored theme and document.head is still the same node,
            // it only reports completion again. For "NightMode" it appends the style element and
            // watches DOMNodeRemoved: if that element is removed while night mode is still set, it
            // is put back once after 1 ms.
            change(isNight, webView);
        } catch (Exception e) {
        }
    }

    /**
     * Installs the same script with a green palette (#d3e4d3 backgrounds, #4a4a4a text) but never
     * switches the theme, and isNight is not read. A call to change(true, webView) has to follow
     * before anything turns green. The early return on an existing $PreUCBrowser applies here too,
     * so whichever palette is installed first on a page stays for that page.
     */
    public static void changeProductEye(boolean isNight, WebView webView) {
        // The injected copy checks the same opt-outs before acting. Inside a frame it asks the top
        // window's UC_shouldChangeTheme. Otherwise a cached window.UCshouldChangeTheme decides, a
        // defined ucreader_directory turns theming off, and a meta tag with name "nightmode" and
        // content "disable" turns it off and caches false. When night mode is refused this way,
        // the style element is removed instead.
        try {
            // j chooses classes from an element's computed style. A background of rgba(..., 0)
            // gets transparentBkg, unless window.g_wmlBrowser is an object. A background image
            // without url( that matches rgb or -webkit-gradient gets setBorder and changeBgLinear.
            // A repeating image on an element wider than half the viewport or taller than 100 px
            // gets setBorder plus delBgImg or setBackground. With no image, a non-transparent
            // background, one with each channel 200–299, or one matching rgba(255, 0, 0, gets
            // changeBgColor. A border with channels 200–299 or 160–199 gets changeBorder. Example:
            // a computed background of rgb(230, 230, 230) with no image yields "
            // UCNightMode_changeBgColor".
            webView.loadUrl("javascript:" +
                    String.format("(function(K){if(K[\"$PreUCBrowser\"]){return}if(!document.head){return}var x={Theme:{}};K[\"$PreUCBrowser\"]=x;var a=new RegExp(\"rgba\\\\" +
                            "(\\\\s*?\\\\d+?\\\\s*?,\\\\s*?\\\\d+?\\\\s*?,\\\\s*?\\\\d+?\\\\s*?,\\\\s*?0\\\\s*?\\\\)\",\"i\");var N=new RegExp(\"rgb\\\\" +
                            "(\\\\s*?2\\\\d{2}\\\\s*?,\\\\s*?2\\\\d{2}\\\\s*?,\\\\s*?2\\\\d{2}\\\\s*?\\\\)\",\"i\");var v=/rgb\\(\\s*?1(6|7|8|9)\\d\\s*?,\\s*?1(6|7|8|9)" +
                            "\\d\\s*?,\\s*?1(6|7|8|9)\\d\\s*?\\)/i;var o=/rgba\\(255\\, 0\\, 0\\,/i;var e=/rgb|-webkit-gradient/i;var A=/\\bCANVAS\\b|\\" +
                            "bIMG\\b|\\bIFRAME\\b|\\bBR\\b|\\bSCRIPT\\b/;var M=/\\bCANVAS\\b|\\bIMG\\b|\\bIFRAME\\b|\\bBR\\b|\\bSCRIPT\\b|\\bNOSCRIPT\\b|\\bSTYLE\\b" +
                            "|\\bMETA\\b|\\bLINK\\b|\\bTITLE\\b/;var n=/\\bINPUT\\b|\\bSELECT\\b/;var z=false;var t=100;var P=5;var y=null;var g=0;var b" +
                            "=window.innerWidth*0.5;var Q=\"preucbrowser_sheet_theme\";var k=\"%s\";var r=document.createElement(\"style\");r.id=Q;r.innerTe" +
                            "xt=k;function H(){if(document.head){document.head.appendChild(r);document.head.addEventListener(\"DOMNodeRemoved\",functio" +
                            "n T(V){if(V.target&&V.target.id==Q){window.setTimeout(function U(){if(x.Theme.theme==\"NightMode\"){document.head.appendCh" +
                            "ild(r)}},1);document.head.removeEventListener(\"DOMNodeRemoved\",T,false)}},false)}}function B(){var T=document.getElemen" +
                            "tById(Q);if(T&&T.parentNode){T.parentNode.removeChild(T)}}function O(X,W){if(!X){return}if(X.nodeType==3||X.nodeType==8)" +
                            "{return}var U=X.tagName.toUpperCase();if(W&&W.test(U)){return}if(X.classList.contains(\"UCUNNIC\")){return}X.classList.ad" +
                            "d(\"UCUNNIC\");var T=window.getComputedStyle(X,null);if(!T){return}var V=j(X,U,T);X.className+=V;X.classList.add(\"UCUNNI" +
                            "C_Done\")}function q(W,V){if(!W||W.nodeType==3||W.nodeType==8){return null}var U=W.tagName.toUpperCase();if(V&&V.test(U)){" +
                            "return null}var T=window.getComputedStyle(W,null);if(!T){return null}return j(W,U,T)}function j(X,V,ae){var ad=parseInt(" +
                            "ae.width,0);var ab=parseInt(ae.height,0);var W=a.test(ae.backgroundColor)&&!z;var Y=false;if(N.test(ae.borderColor)||v.t" +
                            "est(ae.borderColor)){Y=true}var U=false;var Z=false;var af=false;do{if(ae.backgroundImage!==\"\"&&ae.backgroundImage!==\"n" +
                            "one\"){var ac=ae.backgroundImage;if(ac.indexOf(\"url(\")==-1&&e.test(ac)){U=true;break}var T=ae.backgroundRepeat;if(T==\"" +
                            "no-repeat\"){break}else{if(T==\"repeat\"&&(ad>b||ab>100)){Z=true;break}}}else{if(!W||N.test(ae.backgroundColor)||o.test(" +
                            "ae.backgroundColor)){af=true}}}while(0);var aa=\"\";if(W){if(U){aa+=\" UCNightMode_setBorder UCNightMode_changeBgLinear" +
                            "\"}else{if(Z){aa+=\" UCNightMode_setBorder UCNightMode_delBgImg UCNightMode_transparentBkg\"}else{aa+=\" UCNightMode_tran" +
                            "sparentBkg\"}}}else{if(U){aa+=\" UCNightMode_setBorder UCNightMode_changeBgLinear\"}else{if(Z){aa+=\" UCNightMode_setBor" +
                            "der UCNightMode_setBackground\"}}}if(af){aa+=\" UCNightMode_changeBgColor\"}if(Y){aa+=\" UCNightMode_changeBorder\"}retur" +
                            "n aa}function i(){return(window!=window.top)}function s(){if(window!=window.top){return\"iFrame \"}return\"\"}function L()" +
                            "{if(/iP(hone|od|ad)/.test(navigator.platform)){var T=(navigator.appVersion).match(/OS (\\d+)_(\\d+)_?(\\d+)?/);return par" +
                            "seInt(T[1],10)}return 8}var F=undefined;function D(){if(F==undefined){F=L()}return F}function w(X,ad,ae,ai,U){function V(" +
                            "ak,aj){this.node=ak;this.cls=aj}var Z=Math.min(ae,X.length);for(var aa=ad;aa<=Z;aa++){var W=X[aa];if(W&&W.classList&&!" +
                            "W.classList.contains(\"UCUNNIC\")){X[aa].classList.add(\"UCUNNIC\")}}var ac=[];for(var af=ad;af<=Z;af++){var ah=q(X[af]" +
                            ",ai);if(ah&&ah.length>0){var ag=new V(X[af],ah);ac.push(ag)}}var Y=ac.length;for(var ab=0;ab<=Y;ab++){var ag=ac[ab];if(a" +
                            "g&&ag.node&&ag.node.className&&ag.cls&&ag.cls.length>0){var T=ag.node.className+\" \"+ag.cls+\" \"+\"UCUNNIC_Done\";ag.n" +
                            "ode.className=T}}ac=[];U(Z)}function u(U){d(\"Night\",U);if(y!=null){window.clearTimeout(y)}document.addEventListener(\"D" +
                            "OMNodeInserted\",G,false);var V=Array.prototype.slice.call(document.body.getElementsByTagName(\"*\"));var W=V?V.length:0" +
                            ";g=Date.now();function T(X){if(X>=W){c(\"Night\",W,U)}else{y=window.setTimeout(w,P,V,X,X+t,A,T)}}w(V,0,t,A,T)}function I" +
                            "(W,V){if(!W){return}O(W,V);var T=W.children;var X=T?T.length:0;for(var U=0;U<X;U++){I(T[U],V)}}function G(T){window.setT" +
                            "imeout(I,1,T.target,M)}function d(U,T){z=(window.g_wmlBrowser&&typeof(window.g_wmlBrowser)==\"object\")?true:false}funct" +
                            "ion c(X,U,V){if(window.top!=window){return}var T=Date.now()-g;var W=(X==\"Night\"&&U>0)?\"node=\"+U+\"&time=\"+T:\"\";if(V" +
                            "){J(\"___ucbrowser_msg_on_theme_process_finish\"+W)}}function J(T){try {window.nightJsCallback.nigthProcessFinished(T)}" +
                            " catch (e) {}}function S(Y,X){if(!Y){return}if(Y.nodeType==3||Y.nodeType==8){return}var W=Y.tagName.toUpperCase();if(A.te" +
                            "st(W)){return}if(Y.classList.contains(\"UCUNNIC\")){Y.classList.remove(\"UCUNNIC\");Y.classList.remove(\"UCUNNIC_Done\");" +
                            "var T=Y.className.match(X);if(!T){return}var V=T.length;if(V>0){for(var U=0;U<V;U++){Y.classList.remove(T[U])}}}}functio" +
                            "n C(U){d(\"Classic\",U);if(y!=null){window.clearTimeout(y)}document.removeEventListener(\"DOMNodeInserted\",G,false);var" +
                            " V=Array.prototype.slice.call(document.getElementsByTagName(\"*\"));var X=V.length;var T=/UCNightMode_[\\s\\S]*?\\b/g;for" +
                            "(var W=0;W<X;++W){S(V[W],T)}c(\"Classic\",X,U)}function h(X){var W=\"PREUCBROWSER_THEME_\"+X;var V=document.getElementsBy" +
                            "TagName(\"iframe\");for(var U=0;U<V.length;++U){var T=V[U];T.contentWindow.postMessage(W,\"*\")}}function R(){if(i()&&wind" +
                            "ow.top[\"UC_shouldChangeTheme\"]){var V=window.top[\"UC_shouldChangeTheme\"]();return V}if(window.UCshouldChangeTheme!=un" +
                            "defined){return window.UCshouldChangeTheme}if(typeof ucreader_directory!=\"undefined\"){window.UCshouldChangeTheme=false;r" +
                            "eturn false}var T=true;var X=document.getElementsByTagName(\"meta\");var W=X.length;for(var U=0;U<W;U++){if(X[U].name&&X" +
                            "[U].name==\"nightmode\"&&X[U].content==\"disable\"){T=false;window.UCshouldChangeTheme=false;break}}return T}function m(T" +
                            "){if(R()){u(T)}else{B()}}function E(T){if(R()){C(T)}}x[\"Theme\"]={theme:\"Classic\",changeIframesTheme:h,containerHead:n" +
                            "ull,changeTheme:function(U,T){this.changeIframesTheme(U);if(this.theme==U&&this.containerHead===document.head){d(U,T);c(" +
                            "U,0,T);return}this.containerHead=document.head;if(\"NightMode\"==U){H();p(m,T)}else{B();document.body.clientWidth&&p(E,T" +
                            ")}this.theme=U}};var l=false;function f(T,U){if(/interactive|complete/.test(document.readyState)){if(!l){l=true" +
                            ";T(U)}}else{window.setTimeout(f,1000,T,U)}}function p(U,V){if(/interactive|complete/.test(document.readyState)){wi" +
                            "ndow.setTimeout(U,1,V)}else{document.addEventListener(\"readystatechange\",function T(){if(document.readyState==\"comple" +
                            "te\"){if(!l){l=true;U(V)}document.removeEventListener(\"readystatechange\",T,false)}},false);if(D()>7){f(U,V" +
                            ")}}}window[\"UC_shouldChangeTheme\"]=R;window.addEventListener(\"message\",function(T){if(T.data!=\"PREUCBROWSER_THEME_Cl" +
                            "assic\"&&T.data!=\"PREUCBROWSER_THEME_NightMode\"){return}x[\"Theme\"].changeTheme(T.data.substring(19))},false)})(window)" +
                            ";",
                            "" +
                                    ".UCUNNIC.UCNightMode_changeBgColor{background:#d3e4d3!important}.UCUNNIC.UCNightMode_setBackground{background:#d3e4d3!important;color:#4a4a4a!important}.UCUNNIC" +
                                    ".UCNightMode_changeBgLinear{background:rgba(211,228,211,.6)!important}.UCUNNIC.UCNightMode_changeBorder{border-color:#d3e4d3!important}.UCUNNIC.UCNightMode_setBorder" +
                                    "{outline:#d3e4d3 solid 1px}.UCUNNIC.UCNightMode_delBgImg{background-image:none!important}:not(.UCUNNIC){border-color:#d3e4d3!important;background-color:#d3e4d3!important" +
                                    "}*{text-shadow:none!important;box-shadow:none!important}:after,:before{-webkit-filter:brightness(0.8)}body,html{background:#d3e4d3!important;color:#4a4a4a!important}abb" +
                                    "r,address,article,aside,b,bdi,bdo,blockquote,br,caption,cite,code,col,colgroup,data,datalist,dc,dd,dfn,dl,dt,em,fieldset,figcaption,figure,footer,form,h1,h2,h3,h4,h5,h6,he" +
                                    "ader,hr,i,kbd,keygen,label,legend,li,main,mark,meter,nav,ol,optgroup,option,output,p,pre,progress,q,rp,rt,ruby,s,samp,section,small,span,strong,sub,sup,table,tbody,t" +
                                    "d,textarea,tfoot,th,thead,time,tr,u,ul,var,wbr{background-color:none;color:#4a4a4a!important}textarea{background-color:#d3e4d3!important}div,div.UCUNNIC{color:#4a4a" +
                                    "4a!important}a,a *,a.UCUNNIC,a.UCUNNIC .UCUNNIC{color:#4a4a4a!important}a.UCUNNIC:visited,a.UCUNNIC:visited .UCUNNIC,a.UCUNNIC:visited div.UCUNNIC,a:visited,a:visited *{col" +
                                    "or:#4a4a4a!important}button:not(.UCNightMode_transparentBkg):not(.UCUNNIC),div:not(.UCNightMode_transparentBkg):not(.UCUNNIC),input:not(.UCNightMode_transparentBkg):not" +
                                    "(.UCUNNIC),select:not(.UCNightMode_transparentBkg):not(.UCUNNIC){background:#d3e4d3!important}button.UCUNNIC_Done:not(.UCNightMode_transparentBkg):not(.UCNightMode_chang" +
                                    "eBgLinear):not(.UCNightMode_setBackground),div.UCUNNIC_Done:not(.UCNightMode_transparentBkg):not(.UCNightMode_changeBgLinear):not(.UCNightMode_setBackground),input.UCUNNIC" +
                                    "_Done:not(.UCNightMode_transparentBkg):not(.UCNightMode_changeBgLinear):not(.UCNightMode_setBackground),select.UCUNNIC_Done:not(.UCNightMode_transparentBkg):not(.UCNightM" +
                                    "ode_changeBgLinear):not(.UCNightMode_setBackground){background-color:#d3e4d3!important}input[type=date],input[type=date] *,input[type=datetime-local],input[type=datetime-local] " +
                                    "*,input[type=month],input[type=month] *,input[type=time],input[type=time] *,select,select *{color:#4a4a4a!important}button,input:not([type=button]):not([type=submit]):not([type=reset])" +
                                    ":not([type=image]):not([type=file]):not([type=date]):not([type=datetime-local]):not([type=month]):not([type=time]),input[type=button],input[type=file],input[type=image],input[type=reset],input[ty" +
                                    "pe=submit]{color:#4a4a4a!important;border-color:#e0e0e0!important}div#K_UCKWebkitReaderSeparator,div.uc_rmst_div{border-style:solid;border-width:1px;border-color:#e0e0e0!important}.threads" +
                                    "_list{background:#d3e4d3!important}textarea.se-input{background-color:#d3e4d3!important}.threads_list .tl_shadow{border-bottom:1px solid #e0e0e0}.fixBar,.yk-TitleBar.fixedBar .titlebar{backgr" +
                                    "ound-color:#d3e4d3!important}p.img[data-norect]{background-image:none}div>i.img._4s0y:not(.UCUNNIC_Done){background-image:none!important;background-color:transparent!important}a>i.img._4s0y:not(.UC" +
                                    "UNNIC_Done){background-image:none!important;background-color:rgba(0,0,0,0)!important}div>div.profileMapTile._4p9n:not(.UCUNNIC_Done){background-color:transparent!important;background-image:none!" +
                                    "important}") +
                    "");
        } catch (Exception e) {
        }
    }


    /**
     * Relies on an installer having defined $PreUCBrowser on the current page; otherwise the call
     * fails inside the page and nothing changes. The real work waits for the document. If
     * readyState is already interactive or complete, it runs after 1 ms. If not, it waits for
     * readystatechange to reach complete, and it also polls every 1000 ms through f when D()
     * exceeds 7. Where navigator.platform names no iPhone, iPod or iPad, L returns 8, so that
     * polling starts. The flag l lets only the first of those two paths run.
     */
    public static void change(boolean isNight, WebView webView) {
        try {
            // A false isNight sends "", which changeTheme treats like any name other than
            // "NightMode". It removes the style element and, if the body has a nonzero clientWidth
            // and the opt-out check allows it, strips UCUNNIC, UCUNNIC_Done and every UCNightMode_
            // class from all elements. It also drops the insertion listener and clears a pending
            // batch timer. The stored theme becomes "", so a second change(false) matches it and
            // only reports. The true argument is what lets the finish callback fire.
            String cmd = String.format("javascript:$PreUCBrowser.Theme.changeTheme('%s', true)",
                    isNight ? "NightMode" : "");
            // In night mode, the body's elements are tagged in batches of 100, each scheduled 5 ms
            // after the previous one. CANVAS, IMG, IFRAME, BR and SCRIPT elements get no style
            // classes. Example with 250 elements: the batches run from 0 to 100, 100 to 200 and
            // 200 to 250. When index 250 is reached, and only in the top window,
            // window.nightJsCallback.nigthProcessFinished receives the finish text followed by
            // "node=250&time=" and the elapsed milliseconds. Any error from that call is ignored.
            // Nodes inserted later are classified 1 ms after insertion, recursively through their
            // children.
            webView.loadUrl(cmd);
        } catch (Exception e) {

        }
    }
}
