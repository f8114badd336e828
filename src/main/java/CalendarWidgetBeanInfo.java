/**
 * Empty class with no members, holding nothing beyond its name.
 */
public class CalendarWidgetBeanInfo
   {
   }
