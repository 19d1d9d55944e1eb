/*
 * Lists the states a menu can be in, starting from CLOSED.
 */
package find.family.location.models;

public enum MenuStatus {
    CLOSED,
    SHOW_USERS,
    ADD_USER,
    ADD_CIRCLE,
    EDIT_CIRCLE
}
