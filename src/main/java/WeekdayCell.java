/*
 * Draws one fixed-size header or filler cell of the picker grid: a centred label in the picker's
 * header font with an etched line beneath it, or nothing when the label is empty.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/***********************************************************************/	
class WeekdayCell extends Canvas 
	{
    String		day;
    int			pad;

	/***********************************************************************/	
    public WeekdayCell(String newDay, Dimension size, CalendarWindow parent)
	    {
		day = newDay;
        setSize(size);
		setFont(parent.fHeader);
		pad = parent.pad;
		}

	/***********************************************************************/	
    public void paint(Graphics g)
	    {
		// Empty labels are the blank cells before and after the month's days, so they draw
		// nothing.
		if (!day.equals(""))
			{
		    FontMetrics fm = getFontMetrics(getFont());
		    int iXpos = (getSize().width-fm.stringWidth(day))/2;
		    int iYpos = (getSize().height-(fm.getAscent()+fm.getDescent())/2);
    		g.drawString(day,iXpos,iYpos);
   
			g.setColor(Color.white);
            // A white line under a gray one draws a grooved rule below the name.
            g.drawLine(0, getSize().height - 2, getSize().width, getSize().height - 2);
			g.setColor(Color.gray);
            g.drawLine(0, getSize().height - 3, getSize().width, getSize().height - 3);
            }
		}

	}//<END_WeekdayCell_CLASS>
