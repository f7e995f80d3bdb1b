package com.garrilix.walk.home.fragment

import androidx.fragment.app.Fragment
import com.garrilix.walk.R

/** A page whose content its host puts into `fragment_empty_content_layout`. */
class EmptyFragment : Fragment(R.layout.fragment_empty)
