/*
 * Drives the calendar applet end to end through a BrowserPage built from PARAM values, using Robot
 * mouse clicks on the date button, the navigation buttons and the day cells. Tests check the
 * picker's fields, its screen position and the form field's text. open must run before click or
 * openOn, because both use the Robot and page that open stores. closePage closes whatever page is
 * current after each test.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;

// Each test starts the applet in the page stand-in and drives it with real mouse clicks.
public class CalendarWidgetTest
	{
	/**
	 * Each open reassigns both fields, so closePage disposes only the most recent page and a test
	 * that opens twice closes the first itself.
	 */
	BrowserPage		page;
	Robot			robot;

	/***********************************************************************/	
	CalendarWidget open(String... args) throws Exception
		{
		page = new BrowserPage(args);
		robot = new Robot();
		// Polls up to 250 times at 20 ms, about five seconds, for the applet to create its picker,
		// so that a missing picker fails here rather than as a null later.
		for (int i = 0; page.cwApplet.cwDatePicker == null && i < 250; i++) Thread.sleep(20);
		assertNotNull(page.cwApplet.cwDatePicker);
		// Waiting for idle lets the frame finish laying out before any screen position is read.
		robot.waitForIdle();
		return page.cwApplet;
		}

	/***********************************************************************/	
	void click(Component c)
		{
		Point pt = c.getLocationOnScreen();
		// The component must be showing, or getLocationOnScreen throws; pressing at its centre
		// avoids its edges.
		robot.mouseMove(pt.x + c.getWidth() / 2, pt.y + c.getHeight() / 2);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.delay(300);
		// The delay plus idle wait lets the click's events, including any window shown or hidden,
		// finish before the caller asserts.
		robot.waitForIdle();
		}

	/***********************************************************************/	
	CalendarWindow openOn(CalendarWidget cw, String szText)
		{
		// The text is set before the click because the picker opens on the field's date; the
		// method returns the picker even if that click hid it.
		page.tfField.setText(szText);
		click(cw.btnChange);
		return cw.cwDatePicker;
		}

	/***********************************************************************/	
	@After public void closePage()
		{
		if (page != null) page.close();
		}

	/***********************************************************************/	
	@Test public void startTakesParametersOrDefaultsAndShowsTheButtonImage() throws Exception
		{
		CalendarWidget cw = open("Field=dob", "DateMask=dd.MM.yyyy", "Title=Date of birth", "JSFunction=fnDate");
		assertEquals("dob", cw.szFieldName);
		assertEquals("Date of birth", cw.cwDatePicker.getTitle());
		assertEquals(new Dimension(24, 24), cw.btnChange.getSize());
		Point pt = cw.btnChange.getLocationOnScreen();
		// The pixel at the centre of the 24 by 24 button is sampled to show the image is drawn.
		assertEquals(new Color(0xc0, 0xc0, 0xc0), robot.getPixelColor(pt.x + 12, pt.y + 12));
		// The page only answers the function named by JSFunction.
		assertTrue(openOn(cw, "01.02.2024").isVisible());
		// Months are zero-based as in Calendar, so February is 1.
		assertEquals(1, cw.cwDatePicker.getMonth());
		page.close();

		// With no arguments, the Field name is "" on both the page and the applet, so the page's
		// function still answers.
		cw = open();
		assertEquals("", cw.szFieldName);
		assertEquals("dd/MM/yyyy", cw.sdf.toPattern());
		assertEquals("Select a Date", cw.cwDatePicker.getTitle());
		assertTrue(openOn(cw, "").isVisible());
		}

	/***********************************************************************/	
	@Test public void buttonOpensPickerBelowOnFieldDateAndSecondClickHidesIt() throws Exception
		{
		CalendarWidget cw = open("Field=dob", "DateMask=dd.MM.yyyy");
		CalendarWindow win = openOn(cw, "15.03.2024");
		assertTrue(win.isVisible());
		assertEquals("March 2024", win.lblMonthText.getText().trim());
		assertEquals(15, win.getDay());
		// The picker's top edge sits exactly on the applet's bottom edge.
		assertEquals(cw.getLocationOnScreen().y + cw.getHeight(), win.getLocationOnScreen().y);

		// The button toggles, so a second click while the picker is open hides it.
		click(cw.btnChange);
		assertFalse(win.isVisible());
		}

	/***********************************************************************/	
	@Test public void emptyOrUnparsableFieldOpensOnToday() throws Exception
		{
		CalendarWidget cw = open("Field=dob", "DateMask=dd.MM.yyyy");
		Calendar today = Calendar.getInstance();
		String[] texts = { "", "not a date" };
		for (int i = 0; i < texts.length; i++)
			{
			CalendarWindow win = openOn(cw, texts[i]);
			assertTrue(win.isVisible());
			assertEquals(today.get(Calendar.YEAR), win.getYear());
			assertEquals(today.get(Calendar.MONTH), win.getMonth());
			assertEquals(today.get(Calendar.DAY_OF_MONTH), win.getDay());
			// The picker is hidden again so that the next openOn click shows it instead of
			// toggling it off.
			click(cw.btnChange);
			}
		}

	/***********************************************************************/	
	@Test public void pickerStaysOnScreenAboveAndLeftOfAppletAtTheScreenCorner() throws Exception
		{
		CalendarWidget cw = open("Field=dob", "DateMask=dd.MM.yyyy");
		Dimension dmScreen = Toolkit.getDefaultToolkit().getScreenSize();
		// Placing the page in the screen's bottom-right corner leaves no room below or to the
		// right of the applet.
		page.frPage.setLocation(dmScreen.width - page.frPage.getWidth(), dmScreen.height - page.frPage.getHeight());
		robot.delay(300);
		robot.waitForIdle();
		CalendarWindow win = openOn(cw, "15.03.2024");
		assertEquals(cw.getLocationOnScreen().y - win.getHeight(), win.getLocationOnScreen().y);
		assertEquals(dmScreen.width - win.getWidth(), win.getLocationOnScreen().x);
		}

	/***********************************************************************/	
	@Test public void nextKeepsDayWithinMonthAndRebuildsTheGrid() throws Exception
		{
		CalendarWidget cw = open("Field=dob", "DateMask=dd.MM.yyyy");
		CalendarWindow win = openOn(cw, "31.01.2024");
		click(win.NavigateNext);
		assertEquals("February 2024", win.lblMonthText.getText().trim());
		// 2024 is a leap year, so day 31 is cut to February's last day, 29.
		assertEquals(29, win.getDay());
		assertEquals(29, win.cells.length);
		// Seven weekday headings, then a blank for each of Sunday to Wednesday before Thursday the 1st.
		Component[] grid = win.days.getComponents();
		for (int i = 0; i < 7; i++) assertEquals(2, ((WeekdayCell) grid[i]).day.length());
		for (int i = 7; i < 11; i++) assertEquals("", ((WeekdayCell) grid[i]).day);
		assertSame(win.cells[0], grid[11]);
		}

	/***********************************************************************/	
	@Test public void nextAndPreviousRollAcrossTheYearEnd() throws Exception
		{
		CalendarWidget cw = open("Field=dob", "DateMask=dd.MM.yyyy");
		// After Next twice, day 31 becomes 28 in February 2023, and Previous twice keeps 28 rather
		// than restoring 31.
		CalendarWindow win = openOn(cw, "31.12.2022");
		click(win.NavigateNext);
		assertEquals("January 2023", win.lblMonthText.getText().trim());
		click(win.NavigateNext);
		assertEquals("February 2023", win.lblMonthText.getText().trim());
		assertEquals(28, win.cells.length);
		click(win.NavigatePrevious);
		click(win.NavigatePrevious);
		assertEquals("December 2022", win.lblMonthText.getText().trim());
		assertEquals(28, win.getDay());
		}

	/***********************************************************************/	
	@Test public void pickingADayWritesItInTheMaskAndClosesThePicker() throws Exception
		{
		CalendarWidget cw = open("Field=dob", "DateMask=dd.MM.yyyy");
		CalendarWindow win = openOn(cw, "15.03.2024");
		// Cells are zero-based, so index 4 is day 5.
		click(win.cells[4]);
		assertEquals("05.03.2024", page.tfField.getText());
		assertFalse(win.isVisible());
		assertFalse(cw.bDatePickerVisible);
		assertTrue(win.cells[4].bActive);
		// The picked day stays highlighted and the earlier day 15, at index 14, is cleared.
		assertFalse(win.cells[14].bActive);
		}

	/***********************************************************************/	
	@Test public void withoutDateMaskAPickedDateReopensOnItsMonthAndDay() throws Exception
		{
		CalendarWidget cw = open("Field=dob");
		Calendar next = Calendar.getInstance();
		// The day is set before the month is added so that no end-of-month clamp occurs; from
		// January 31, adding a month first would land on February's last day.
		next.set(Calendar.DAY_OF_MONTH, 5);
		next.add(Calendar.MONTH, 1);
		CalendarWindow win = openOn(cw, "");
		click(win.NavigateNext);
		click(win.cells[4]);
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(next.getTime()), page.tfField.getText());

		click(cw.btnChange);
		assertTrue(win.isVisible());
		assertEquals(next.get(Calendar.MONTH), win.getMonth());
		assertEquals(5, win.getDay());
		}

	/***********************************************************************/	
	@Test public void closeBoxHidesPickerAndOneClickReopensIt() throws Exception
		{
		CalendarWidget cw = open("Field=dob", "DateMask=dd.MM.yyyy");
		CalendarWindow win = openOn(cw, "15.03.2024");
		// This sends the same event the window's close box would send; the field keeps its text
		// because no day was picked.
		win.dispatchEvent(new WindowEvent(win, WindowEvent.WINDOW_CLOSING));
		assertFalse(win.isVisible());
		assertEquals("15.03.2024", page.tfField.getText());

		// One click, not two, reopens it, so closing by the window also reset the widget's open
		// state.
		click(cw.btnChange);
		assertTrue(win.isVisible());
		}

	/***********************************************************************/	
	@Test public void stopDisposesThePickerAndAfterStartOneClickOpensANewOne() throws Exception
		{
		CalendarWidget cw = open("Field=dob", "DateMask=dd.MM.yyyy");
		CalendarWindow win = openOn(cw, "15.03.2024");
		cw.stop();
		assertNull(cw.cwDatePicker);
		// After stop, the old window can no longer be displayed, so start must create a new one.
		assertFalse(win.isDisplayable());

		// The browser starts the applet again when the page is shown again.
		cw.start();
		assertTrue(openOn(cw, "15.03.2024").isVisible());
		}

	}//<END_CalendarWidgetTest_CLASS>
