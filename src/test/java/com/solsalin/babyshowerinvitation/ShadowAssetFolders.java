/*
 * Makes Robolectric list an asset folder the way Android does, with only its direct entries, by
 * cutting every deeper path back to its first segment.
 */
package com.solsalin.babyshowerinvitation;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;

/**
 * Host fix for Robolectric, the app's host here: listing an asset folder, it names the files of
 * the folder's subfolders ("en/Wording.json") where Android names the subfolders ("en"). Used by
 * every test and the start through robolectric.properties.
 */
@Implements(value = AssetManager.class, minSdk = 34, isInAndroidSdk = false)
public class ShadowAssetFolders extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] names = ShadowArscAssetManager10.nativeList(ptr, path);
        if (names == null) {
            return null;
        }
        // A LinkedHashSet drops the repeats that this cutting creates and keeps the order the
        // listing gave.
        LinkedHashSet<String> entries = new LinkedHashSet<>();
        for (String name : names) {
            // For example, "en/Wording.json" and "en/Other.json" both become "en" and are kept
            // once, while a plain "logo.png" passes through unchanged.
            entries.add(name.contains("/") ? name.substring(0, name.indexOf('/')) : name);
        }
        return entries.toArray(new String[0]);
    }
}
