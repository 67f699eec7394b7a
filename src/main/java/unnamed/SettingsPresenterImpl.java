/*
 * An empty class that implements SettingsPresenter and adds no members.
 */
package unnamed;

public class SettingsPresenterImpl implements SettingsPresenter {
}
