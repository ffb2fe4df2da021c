package com.syvavia.eko.Fragments;

import androidx.fragment.app.Fragment;

/** Shows the image its arguments name. */
public class ImageFragment extends Fragment {
}
