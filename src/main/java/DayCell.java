/*
 * Shows one day number of a calendar grid as a canvas whose size and font come from the owning
 * CalendarWindow. While active it paints a white fill with black text, and a click hands its day
 * to the window's setDateAndExit.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/***********************************************************************/	
class DayCell extends Canvas 
	{
    /**
     * Fixed-size cell with a day number, highlighted while active; a click picks the day.
     */
    int				day;
    boolean			bActive = false;
    CalendarWindow	parent;

	/***********************************************************************/	
    public DayCell(int newDay, Dimension size, CalendarWindow newParent)
	    {
		day = newDay;
		parent = newParent;
        setSize(size);
		// The parent is dereferenced here, so its fDays font must already be set and a null window
		// fails at construction.
		setFont(parent.fDays);

		addMouseListener(new MouseAdapter()
			{
			public void mouseClicked(MouseEvent e)
				{
				// Only the day number is passed; the month and year come from whatever the window
				// is showing at click time.
				parent.setDateAndExit(day);
				};
			});
		}

	/***********************************************************************/	
    public void activate()
	    {
		bActive = true;
		// The repaint is needed because paint reads bActive, so without it the highlight would
		// change only on some later redraw.
		repaint();
		}

	/***********************************************************************/	
    public void deactivate()
	    {
		bActive = false;
		repaint();
		}

	/***********************************************************************/	
    public void paint(Graphics g)
	    {
		String szDay = String.valueOf(day);
		if (bActive)
			{
			g.setColor(Color.white);
			// Only an active cell fills its background; an inactive one is left as the canvas
			// clears it.
			g.fillRect(0, 0, getSize().width, getSize().height);
			g.setColor(Color.black);
			}
	    FontMetrics fm = getFontMetrics(getFont());
	    int iXpos = (getSize().width-fm.stringWidth(szDay))/2;
	    // This centres the text, with y as the baseline: a 20-high cell with ascent 12 and descent
	    // 4 gives (20+12-4)/2 = 14.
	    int iYpos = (getSize().height+fm.getAscent()-fm.getDescent())/2;
		g.drawString(szDay,iXpos,iYpos);
		}

	}//<END_DayCell_CLASS>
