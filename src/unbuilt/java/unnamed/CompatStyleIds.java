package unnamed;

/**
 * Re-exports notification and layout style ids from R, so other code refers to them through one
 * class. Each constant holds the R.style id it names.
 */
public abstract class CompatStyleIds {
  public static final int TextAppearance_Compat_Notification = R.style.TextAppearance_Compat_Notification;
  
  public static final int TextAppearance_Compat_Notification_Info = R.style.TextAppearance_Compat_Notification_Info;
  
  public static final int TextAppearance_Compat_Notification_Line2 = R.style.TextAppearance_Compat_Notification_Line2;
  
  public static final int TextAppearance_Compat_Notification_Time = R.style.TextAppearance_Compat_Notification_Time;
  
  public static final int TextAppearance_Compat_Notification_Title = R.style.TextAppearance_Compat_Notification_Title;
  
  public static final int Widget_Compat_NotificationActionContainer = R.style.Widget_Compat_NotificationActionContainer;
  
  public static final int Widget_Compat_NotificationActionText = R.style.Widget_Compat_NotificationActionText;
  
  public static final int Widget_Support_CoordinatorLayout = R.style.Widget_Support_CoordinatorLayout;
}
