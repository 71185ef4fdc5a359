package com.velvorix.service.widgets.photoview;

import java.util.ArrayList;
import java.util.List;

/**
 * The paths of the photos chosen for the post or reply being written.
 */
public class Bimp {
    public static List<String> drr = new ArrayList<>();
}
