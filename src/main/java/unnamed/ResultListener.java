/*
 * Callback with one method that receives a MenuModel result.
 */
package unnamed;

public interface ResultListener {
    void onResult(MenuModel menuModel);
}
