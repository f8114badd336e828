/*
 * Stand-in for the web browser that hosts the applet, which can't be had here: the page with its
 * form field and its JavaScript function, the applet's PARAM values, and the window object that
 * JSObject.getWindow gives the applet. Start it with the PARAM values as Name=value arguments.
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Hashtable;

import netscape.javascript.JSObject;

public class BrowserPage extends JSObject implements AppletStub
	{
	Hashtable		htParams = new Hashtable();
	Frame			frPage = new Frame("Page");
	TextField		tfField = new TextField(12);
	CalendarWidget	cwApplet = new CalendarWidget();
	String			szJSFunction;

	/***********************************************************************/	
	public BrowserPage(String[] args)
		{
		for (int i = 0; i < args.length; i++)
			{
			int iEquals = args[i].indexOf('=');
			htParams.put(args[i].substring(0, iEquals), args[i].substring(iEquals + 1));
			}
		szJSFunction = getParameter("JSFunction");
		if (szJSFunction == null) szJSFunction = "jsDatePicker";
		tfField.setName(getParameter("Field") == null ? "" : getParameter("Field"));

		JSObject.setWindow(this);
		cwApplet.setStub(this);
		cwApplet.init();

		frPage.setLayout(new FlowLayout());
		frPage.add(tfField);
		frPage.add(cwApplet);
		frPage.addWindowListener(new WindowAdapter()
			{
			public void windowClosing(WindowEvent e)
				{
				close();
				System.exit(0);
				}
			});
		frPage.pack();
		frPage.setVisible(true);
		cwApplet.start();
		}

	/***********************************************************************/	
	public static void main(String[] args)
		{
		new BrowserPage(args);
		}

	/***********************************************************************/	
	public void close()
		{
		cwApplet.stop();
		cwApplet.destroy();
		frPage.dispose();
		}

	/***********************************************************************/	
	// The page's JavaScript function: {field name, value, mode}; mode "0" returns the field's
	// text, mode "1" sets it to value.
	public Object call(String szFunction, Object[] args)
		{
		if (!szFunction.equals(szJSFunction) || !args[0].equals(tfField.getName()))
			{
			throw new RuntimeException("The page has no " + szFunction + " for field " + args[0]);
			}
		if (args[2].equals("0")) return tfField.getText();
		tfField.setText((String) args[1]);
		return null;
		}

	/***********************************************************************/	
	public String getParameter(String szName)
		{
		return (String) htParams.get(szName);
		}

	/***********************************************************************/	
	public boolean isActive()
		{
		return frPage.isShowing();
		}

	/***********************************************************************/	
	public URL getDocumentBase()
		{
		return null;
		}

	/***********************************************************************/	
	public URL getCodeBase()
		{
		return null;
		}

	/***********************************************************************/	
	public AppletContext getAppletContext()
		{
		return null;
		}

	/***********************************************************************/	
	public void appletResize(int iWidth, int iHeight)
		{
		}

	}//<END_BrowserPage_CLASS>
