/*
 * Stand-in for the browser plug-in's bridge to the page's JavaScript, which can't be had here.
 * The page stand-in (BrowserPage) hands in its window with setWindow; getWindow gives it to the
 * applet, and call runs the page's function.
 */
package netscape.javascript;

import java.applet.Applet;

public abstract class JSObject
	{
	static JSObject		jsPageWindow;

	/***********************************************************************/	
	public static void setWindow(JSObject jsWindow)
		{
		jsPageWindow = jsWindow;
		}

	/***********************************************************************/	
	public static JSObject getWindow(Applet applet)
		{
		return jsPageWindow;
		}

	/***********************************************************************/	
	public abstract Object call(String szFunction, Object[] args);

	}//<END_JSObject_CLASS>
