/*
 * A view contract for an items presenter: it shows a list, an error message, or the loading state.
 */
package unnamed;

import java.util.List;

public interface ItemsView extends PresenterView<ItemsPresenter> {

    void showItems(List<ItemEntry> items);

    void showError(String message);

    void setLoading(boolean loading);
}
