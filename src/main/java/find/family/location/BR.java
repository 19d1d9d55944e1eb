package find.family.location;

/**
 * Binding ids of the app's data-bound layouts. No layout declares variables, so only the id
 * that stands for "every field" exists.
 */
public class BR {
  /**
   * Notifying a change with this id tells data binding that every bound field has changed.
   */
  public static final int _all = 0;
}
