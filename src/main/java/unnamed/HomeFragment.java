package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The main activity's home screen, a plain one.
 */
public class HomeFragment extends Fragment {
}
