/*
 * Exposes the library's grid spacing under the app's package; it adds no behaviour of its own.
 */
package com.solsalin.babyshowerinvitation.utils;

/**
 * The app's grids use the promotion library's spacing.
 */
public class GridSpacingItemDecoration extends imageone.Promotion.utils.GridSpacingItemDecoration {

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }
}
