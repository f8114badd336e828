/*
 * Shows a non-modal month-grid dialog from which the applet's user picks a day. The constructor
 * builds a header with previous and next buttons and an empty day panel, and showDatePicker fills
 * the grid through rebuildDays, places the dialog under the applet and shows it. The arrow buttons
 * step timeKeeper with rollMonth and then rebuild the grid. setDateAndExit stores the chosen day,
 * formats it with the applet's formatter and hands it to the applet's datePicked before hiding.
 * timeKeeper and currentDay together hold the shown date, and closing the window reports an empty
 * string so the applet writes nothing to its field.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

class CalendarWindow extends Dialog implements WindowListener
	{
    Label			lblMonthText;
    Button			NavigateNext;
    Button			NavigatePrevious;
    Panel			days;
    Panel			monthNyear;
    Font			fDays = new Font("Helvetica", Font.PLAIN, 10);
    Font			fHeader = new Font("Helvetica", Font.BOLD, 12);
    FontMetrics		fm;
    
	/**
	 * Day of month the picker treats as selected; getDate takes its day from here rather than from
	 * timeKeeper, so setDate, setDay and rebuildDays keep the two in step.
	 */
	int				currentDay;
    /**
     * Days per month, indexed by Calendar month with 0 for January; rebuildDays raises February's
     * 28 to 29 in leap years.
     */
    int[]			monthLength	=	{ 31,28,31,30,31,30,31,31,30,31,30,31 };
    DateFormatSymbols dfs		=	new DateFormatSymbols();
    
    /**
     * One DayCell per day of the shown month at index day minus one; null until the first
     * rebuildDays, which showDatePicker runs.
     */
    DayCell[]		cells;
    Dimension		cellsize;
    
    int				pad		=	3;						//pixels around edge of numbers
    /**
     * Holds the shown year, month and day; rollMonth and setDay change it in place, and
     * getCalendar returns this same instance.
     */
    Calendar		timeKeeper = Calendar.getInstance();	//handy class to track date and month
    String			szDateFormat = "dmy";					//the default date format
	CalendarWidget	parent;									//Reference to parent Applet

	/***********************************************************************/	
    public CalendarWindow(Date date, CalendarWidget widget, String szFormat, String szTitle)
	    {
		super(new Frame());                                     // Create an invisible "parent" frame
		parent = widget;
        // An empty mask keeps the default; the text handed back is made by the applet's formatter
        // in getDateString.
        if (!szFormat.equals("")) szDateFormat = szFormat;

		setBackground(Color.lightGray);
		setVisible(false);
		addWindowListener(this); 								// So it can be closed
            
		lblMonthText = new Label("", Label.CENTER);
		lblMonthText.setFont(fHeader);
            
		NavigateNext = new Button(">");
		NavigatePrevious = new Button("<");
            
		// Each arrow steps one month and then redraws, since rollMonth only moves timeKeeper and
		// leaves the grid and header label as they were.
		NavigateNext.addActionListener(new ActionListener()
			{
			public void actionPerformed (ActionEvent e)
	            {
		        rollMonth(true);
		        rebuildDays();
	            };
	        });

		NavigatePrevious.addActionListener(new ActionListener()
			{
			public void actionPerformed (ActionEvent e)
				{
		        rollMonth(false);
		        rebuildDays();
	            };
		    });

	    monthNyear = new Panel(new BorderLayout() );
		monthNyear.setFont(fHeader);
		monthNyear.add(NavigatePrevious, BorderLayout.WEST);
		monthNyear.add(lblMonthText, BorderLayout.CENTER);
		monthNyear.add(NavigateNext, BorderLayout.EAST);
		add(monthNyear, BorderLayout.NORTH);

		days = new Panel();
		days.setLayout(new GridLayout(0,7));
            
		fm = getFontMetrics(fHeader);
		// Two digit widths plus three pads wide and one line height plus two pads tall; a 7-pixel
		// '0' and a 15-pixel line give 23 by 21 pixels.
		cellsize = new Dimension( fm.charWidth('0')*2 + pad*3, fm.getHeight()+pad*2);
            
 		// Only sets timeKeeper and currentDay; the day panel stays empty until showDatePicker
 		// calls rebuildDays.
 		setDate(date);

        add(days, BorderLayout.SOUTH);
            
		// Sizes the dialog for the header alone; rebuildDays packs again once the grid is filled.
		pack();
		setModal(false);
		setTitle(szTitle);
		setResizable(false); 									//Picker cannot be resized
		}
        
    /***********************************************************************/	
    public void windowDeactivated(WindowEvent e) {}

    /***********************************************************************/	
    public void windowActivated(WindowEvent e) {}

    /***********************************************************************/	
    public void windowDeiconified(WindowEvent e) {}

    /***********************************************************************/	
    public void windowIconified(WindowEvent e) {}

    /***********************************************************************/	
    public void windowClosed(WindowEvent e) {}

    /***********************************************************************/	
    public void windowOpened(WindowEvent e) {}

    /***********************************************************************/	
    public void windowClosing(WindowEvent e) 
	    {
        // The empty string tells the applet no day was chosen, so it only clears its visible flag
        // and never reads the null date.
        parent.datePicked("", null);
        hideDatePicker();
		}

    /***********************************************************************/	
    public void showDatePicker()
        {
        // Rebuilt on each show so the grid matches the date the applet has just passed to setDate.
        rebuildDays();
        // Placed after the rebuild because the placement reads the dialog's newly packed size.
        setScreenLocation();
        setVisible(true);
        repaint();
        }

    /***********************************************************************/	
    public void hideDatePicker()
        {
        setVisible(false);
        }

    /***********************************************************************/	
    void setScreenLocation()
		{
        Toolkit tkTools = Toolkit.getDefaultToolkit();
        Dimension dmScreen = tkTools.getScreenSize();
        // Starts at the applet's bottom-left corner in screen coordinates.
        Point ptPicker = parent.getLocationOnScreen();
        ptPicker.y += parent.getSize().height;
    
        // Show above the applet when there is no room below it
		if ((ptPicker.y + getSize().height) > dmScreen.height)
		   {
		   // Moves the dialog so its bottom meets the applet's top: an applet at y 700 and 20 tall
		   // with a 200-tall dialog on a 768 screen gives 720 + 200 > 768, so y becomes 720 - 20 -
		   // 200 = 500.
		   ptPicker.y = ptPicker.y - parent.getSize().height - getSize().height;
		   }

        if ((ptPicker.x + getSize().width) > dmScreen.width)
		   {
		   // Pulled left so the dialog's right edge meets the screen's right edge.
		   ptPicker.x = dmScreen.width - getSize().width;
		   }

        setLocation(ptPicker.x, ptPicker.y);
		}

    /***********************************************************************/	
    public void paint(Graphics g)
		{
		super.paint(g);

		// White top and left lines with black right and bottom lines draw a raised border.
		g.setColor(Color.white);
		g.drawLine(0,0,0, getSize().height);
		g.drawLine(0,0,getSize().width, 0);

		g.setColor(Color.black); 
		g.drawLine(getSize().width -1 ,0, getSize().width-1 , getSize().height-1);
		g.drawLine(0, getSize().height-1, getSize().width-1 , getSize().height-1);
        
        // Repositioning on each paint keeps the dialog against the applet's current place on
        // screen.
        setScreenLocation();
		}
        
    /***********************************************************************/	
    public Insets getInsets()
	    {
		// Fixed margins of 22 pixels top, 24 bottom and 2 on each side replace the platform's
		// insets and bound where the header and grid are laid out.
		return new Insets(22, 2, 24, 2);
		} 
        
    /***********************************************************************/	
    void rollMonth(boolean bUp)
	    {
		// The day is read before the month changes so it can be restored afterwards.
		int iYear = timeKeeper.get(Calendar.YEAR);
		int iMonth = timeKeeper.get(Calendar.MONTH);
		int iDay = timeKeeper.get(Calendar.DAY_OF_MONTH);
  
        if (bUp)
		    {
		    // December steps to January of the next year, and January steps back to December of
		    // the previous year.
		    if (iMonth == Calendar.DECEMBER)
				{
    		    iMonth = Calendar.JANUARY;
    		    iYear++;
                }
            else iMonth++;
            }
        else
		    {
		    if (iMonth == Calendar.JANUARY) 
				{
    		    iMonth = Calendar.DECEMBER;
    		    iYear--;
                }
            else iMonth--;
            }
        
        // Keep the day within the new month so the date does not roll over
        timeKeeper.set( iYear, iMonth, 1 );
        // Setting day 1 first lets getActualMaximum see the new month; from January 31 the next
        // month gives min(31, 28) = 28, not a lenient roll into March.
        int iMax = timeKeeper.getActualMaximum(Calendar.DAY_OF_MONTH);
        timeKeeper.set( iYear, iMonth, Math.min(iDay, iMax) );
        }
        
    /***********************************************************************/	
    public Date getDate()
	    {
		// The day comes from currentDay rather than timeKeeper, and the time of day stays as
		// timeKeeper holds it.
		timeKeeper.set( getYear(), getMonth(), getDay() );
		return timeKeeper.getTime();
		}
    
        
    /***********************************************************************/	
    public String getDateString()
	    {
        // Uses the applet's SimpleDateFormat, the same one it parses the page field with, so the
        // text written back reads as this date again.
        return parent.sdf.format(getDate());
		}
                
    /***********************************************************************/	
    public void setDate(Date newDate)
	    {
		timeKeeper.setTime(newDate);
		currentDay = timeKeeper.get(Calendar.DAY_OF_MONTH);
		}
        
    /***********************************************************************/	
    public int getYear() 
        {
        return timeKeeper.get(Calendar.YEAR);
        }

    /***********************************************************************/	
    public int getMonth() 
        {
        return timeKeeper.get(Calendar.MONTH);
        }

    /***********************************************************************/	
    public int getDay() 
        {
        return currentDay;
        }
    
    /***********************************************************************/	
    public void setDay(int newDay)
	    {
		// timeKeeper and currentDay change together so getDate and the grid agree.
		timeKeeper.set( getYear(), getMonth(), newDay );
		currentDay = newDay;
		}
    
    /***********************************************************************/	
    public Calendar getCalendar() 
       {
		// Returns the live instance, so changes made through it move the picker's shown date.
		return timeKeeper;
		}
        
    /***********************************************************************/	
    public void setDateAndExit(int newDay)
	    {
		// cells is indexed by day minus one as built in rebuildDays, so both the old currentDay
		// and newDay must lie between 1 and the month's length.
		cells[currentDay-1].deactivate();
		setDay(newDay);
		cells[currentDay-1].activate();

        // Inform the parent window of the selected date then close picker
		parent.datePicked(getDateString(), timeKeeper.getTime());
        hideDatePicker();
		}
        
    /***********************************************************************/	
    final void rebuildDays()
	    {
	    // A separate calendar set to the first of the shown month supplies the first row's weekday
	    // without moving timeKeeper.
	    Calendar dtFirstOfMonth = Calendar.getInstance();
	    dtFirstOfMonth.set(getYear(), getMonth(), 1);

		days.removeAll();
        // Re-read from timeKeeper so a day clamped by rollMonth becomes the selected cell.
        currentDay = timeKeeper.get(Calendar.DAY_OF_MONTH);
        lblMonthText.setText( "  " + dfs.getMonths()[timeKeeper.get(Calendar.MONTH)] + " " + String.valueOf(timeKeeper.get(Calendar.YEAR)) );

        int max;
        // A leap-year February gets 29 days, checked only when timeKeeper is a GregorianCalendar.
        if((getMonth() == Calendar.FEBRUARY) && (timeKeeper instanceof GregorianCalendar)
						   && (((GregorianCalendar)timeKeeper).isLeapYear(getYear())))
			{
            max = 29;
            }
        else
			{
            max = monthLength[getMonth()];
            }

        // Clamps the selected day to the month's length so cells[currentDay-1] below stays in
        // range.
        if (currentDay > max)
			{
            currentDay = max;
            timeKeeper.set(getYear(), getMonth(), currentDay);
            }
            
        //the dayNames row
        int weekday = dtFirstOfMonth.get(Calendar.DAY_OF_WEEK); //offset for first row
        for (int i=1; i<=7;i++) 
			{
            // getShortWeekdays leaves index 0 empty, so indexes 1 to 7 give Sunday to Saturday,
            // each cut to two letters.
            days.add(new WeekdayCell(dfs.getShortWeekdays()[i].substring(0,2), cellsize, this));
        	}
        //skips the first ones to align the first of month correctly 
        for (int i=1;i<weekday;i++) 
			{
            // weekday minus one blanks put day 1 under its weekday; a month starting on a Tuesday
            // (3) gets two.
            days.add(new WeekdayCell("", cellsize, this));
            }
        
        cells = new DayCell[max];
        
        for (int i=0;i<max;i++) 
			{
            // Day i+1 is stored at cells[i] and added to the panel in the same order, so grid
            // position and array index agree.
            days.add(cells[i]=new DayCell(i+1, cellsize, this));
            }

        //pads the rest of the panel
        for (int i=max;i<42-weekday;i++) 
			{
            // Trailing blanks run from max up to 42-weekday, so blanks, days and padding always
            // total 41 cells; a Tuesday start with 31 days gives 2 + 31 + 8, and every month fills
            // six grid rows.
            days.add(new WeekdayCell("", cellsize, this));
            }
 		// Marks the selected day's cell, then packs so the dialog fits the rebuilt grid.
 		cells[currentDay-1].activate();
        pack();
		}
      
    }//<END_CalendarWindow_CLASS>
