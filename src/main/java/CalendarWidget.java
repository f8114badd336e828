import java.applet.Applet;
import java.awt.Button;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import netscape.javascript.JSObject;

/**
 * Applet showing a single image button that toggles a CalendarWindow, and that reads and writes a
 * page form field through a JavaScript function.
 */
public class CalendarWidget extends Applet implements Runnable, ActionListener
   {
   Thread				tCalendarWidget = null;

   Button				btnChange;
   CalendarWindow		cwDatePicker;
   boolean				bDatePickerVisible = false;

   String				szDateFormat;			// SimpleDateFormat mask
   String				szFieldName;			// Name of the form field passed to the Javascript function
   String				szTitle;				// The window title
   JSObject				jsWindow;
   Date					dtSelected;
   public SimpleDateFormat sdf;

   private String       szJSFunction = "jsDatePicker";  // Javascript function used to read and write the field

   class COMClassObject
      {
      }

   /***********************************************************************/	
   public void init() 
      {
	  System.out.println("*** DatePicker 1.26 ***");
 	  System.out.println("Acme Software Co");
 	  System.out.println("http://www.acme.example   mailto:contact@acme.example");
      System.out.println("");

      setLayout( new GridLayout(0, 1) );

	  //read in the name of the field, supplied as a parameter
      szFieldName = getParameter("Field");
      // A missing parameter becomes an empty string, so later equals() calls on it never meet
      // null.
      if(szFieldName == null) szFieldName = "";

	  //read in the format the date is to be returned in
	  szDateFormat = getParameter("DateMask");
      // An empty mask makes the formatter below fall back to "dd/MM/yyyy".
      if(szDateFormat == null) szDateFormat = "";

      szTitle  = getParameter("Title");
      if(szTitle == null) szTitle = "Select a Date";
       
      String szTemp = getParameter("JSFunction");
      if(szTemp != null)
         {
         szJSFunction = szTemp;
         }
       
	  System.out.println("Field=" + szFieldName + " DateMask=" + szDateFormat);
      System.out.println("JSFunction='" + szJSFunction + "'");
       
	  if (szDateFormat.equals(""))
		  {
		  // This formatter both reads the page's field and writes dates back to it, because
		  // CalendarWindow formats through parent.sdf.
		  sdf = new SimpleDateFormat("dd/MM/yyyy");
		  }
	  else
		  {
		  sdf = new SimpleDateFormat(szDateFormat);
		  }

      // The window object is fetched once and reused for every read and write of the field.
      jsWindow = JSObject.getWindow(this);	
      }

   /***********************************************************************/	
   public void addNotify()
      {
	  super.addNotify();
	  // Wait for the images to be loaded.
	  MediaTracker mt = new MediaTracker(this);
	  // ImageButton receives four frames; indices 0 to 2 share one image, so tracking index 1 also
	  // covers 0 and 2.
	  Image[] imgButton = new Image[4];
	  
	  Image imgNorm = Toolkit.getDefaultToolkit().createImage(getJarImage("calendar.gif"));
	  Image imgIn = Toolkit.getDefaultToolkit().createImage(getJarImage("calendar_in.gif"));
	  
	  imgButton[0] = imgNorm; // Start of animation
	  imgButton[1] = imgNorm; // Stay in normal, animaton pause
	  imgButton[2] = imgNorm; // Animate from in back to normal
	  imgButton[3] = imgIn;   // Down pose

	  mt.addImage(imgButton[1], 1);
	  mt.addImage(imgButton[3], 1);

	  try
		  {
		  // Blocks until both images are loaded or have failed, so the button is built with the
		  // images in place; an interrupt is ignored.
		  mt.waitForAll();
		  }
	  catch (InterruptedException e) {}

	  btnChange = new ImageButton(imgButton);
	  btnChange.addActionListener(this);
	  add(btnChange);
      }

	/***********************************************************************/	
   public byte[] getJarImage(String szImage)
	  {
	  // Load the image bytes from the class resources.
	  InputStream in = getClass().getResourceAsStream(szImage); 
	  try
		  {
		  // The resource name resolves relative to this class's package, and the stream is read
		  // until it ends, as one read may return only part of it; an IOException yields null.
		  ByteArrayOutputStream baos = new ByteArrayOutputStream();
		  byte b[] = new byte[1024];
		  int iRead;
		  while ((iRead = in.read(b)) != -1) baos.write(b, 0, iRead);
		  return baos.toByteArray();
		  }
	     catch (IOException e)
		 {
		 showStatus("error" + e);
		 return null;
		 }
	     finally
		 {
		 try
			 {
			 in.close();
			 }
		 catch (IOException e) {}
		 }
	  }

   /***********************************************************************/	
   public void start() 
      {
      // tCalendarWidget is reset when stop() disposes the picker, so a new thread builds the
      // picker dialog again in run().
      if (tCalendarWidget == null)
         {
         tCalendarWidget = new Thread(this);
         tCalendarWidget.start(); 
         }
      }

   /***********************************************************************/	
   public void actionPerformed(ActionEvent e)
      {
      if (e.getSource() == btnChange) 
         {
		 // The button toggles the picker; bDatePickerVisible is also cleared in datePicked when a
		 // day is chosen or the picker's window is closed.
		 if (bDatePickerVisible)
			 {
			 bDatePickerVisible = false;
			 cwDatePicker.hideDatePicker();
			 }
		 else
			 {
			 bDatePickerVisible = true;

			 // A click may come before run() has built the picker, so wait for it.
			 try
				 {
				 tCalendarWidget.join();
				 }
			 catch (InterruptedException except) {}

			 // Grab current field's date
         
			 String[] params = new String[3];
			 params[0] = szFieldName;
			 params[1] = "";
			 // Mode "0" with an empty value asks the JavaScript function to return the field's
			 // text; datePicked uses "1" to write params[1].
			 params[2] = "0";
         
			 String szText = (String) jsWindow.call(szJSFunction, params);  
			 System.out.print("Text in field [" + szFieldName + "] = [" + szText + "]  ");
         
			 // An empty field opens the picker on today's date.
			 if (szText.equals("")) dtSelected = new Date();
			 else
				 {
				 try 
					{
					dtSelected = sdf.parse(szText);
					}
				 catch (Exception except)
					{
					// Text that does not parse also opens the picker on today's date.
					dtSelected = new Date();
					except.printStackTrace();
					}
				 }
         
			 System.out.println(dtSelected.toString());
      
			 cwDatePicker.setDate(dtSelected);
			 cwDatePicker.showDatePicker();
			 cwDatePicker.requestFocus();
			 e = null;            
			 }
		 }
      }

	/***********************************************************************/	
   public void datePicked(String szSelectedDate, Date dtPicked)
      {
      // Any call closes the picker logically; an empty date string leaves the field unchanged.
      bDatePickerVisible = false;
      if (!szSelectedDate.equals(""))
         {
         dtSelected = dtPicked;
         System.out.println("Selected: " + szSelectedDate + " (" + szDateFormat + ") " + dtPicked.toString());
      
         // Set date into field
      
         String[] params = new String[3];
         params[0] = szFieldName;
         params[1] = szSelectedDate;
         params[2] = "1";
         
         jsWindow.call(szJSFunction, params);  // Set the value in field
         }
      }

   /***********************************************************************/	
   public void paint(Graphics g) 
      {
      super.paint(g);
		 
      // Keep the open picker dialog in front
      if (cwDatePicker != null)
	     {
         // Only a picker marked visible is raised, so a hidden dialog is not brought back.
         if (bDatePickerVisible)
			 {
			 cwDatePicker.toFront();
			 }
         }  
      }

   /***********************************************************************/	
   public void stop() 
      {
	  if (cwDatePicker != null)
		  {
          // Disposing drops the dialog's native resources; the null marks it as gone for paint(),
          // and start() builds a new, hidden picker.
          cwDatePicker.dispose();
		  cwDatePicker = null;
		  tCalendarWidget = null;
		  bDatePickerVisible = false;
		  }
      }


   /***********************************************************************/	
   public void run() 
      {
      dtSelected = new Date();
      // The picker is created here after each start and then shown and hidden rather than rebuilt.
      cwDatePicker = new CalendarWindow(dtSelected, this, szDateFormat, szTitle);
      }

   }
