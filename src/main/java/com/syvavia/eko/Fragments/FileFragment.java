package com.syvavia.eko.Fragments;

import androidx.fragment.app.Fragment;

/** Shows the file of the message its arguments name. */
public class FileFragment extends Fragment {
}
