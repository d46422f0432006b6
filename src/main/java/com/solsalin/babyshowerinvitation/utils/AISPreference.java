/*
 * Stores and reads values as one Java-serialized file per key, named key plus ".txt", inside an
 * aisPreferece directory under the app's external files directory. getInstance keeps a single
 * shared instance but refreshes the static context and directory on each call, so callers reach it
 * through getInstance with a Context before using put, get, remove or clear. Bitmaps are not
 * serializable, so put turns them into PNG bytes and get turns those bytes back into a Bitmap when
 * asked for Bitmap.class.
 */
package com.solsalin.babyshowerinvitation.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;

public class AISPreference {

    static AISPreference aisPreference;
    static File prefFile;
    private static Context context;

    /**
     * Each call replaces the static Context with the one passed in, and recreates the directory if
     * it is missing. The constructor does the same setup.
     */
    public static AISPreference getInstance(Context con) {
        context = con;
        if (aisPreference == null) {
            aisPreference = new AISPreference(con);
        }
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
        return aisPreference;
    }

    public AISPreference(Context con) {
        context = con;
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
    }

    /**
     * Returns true once the object has been written. An existing file for the key is deleted
     * first, so a put fully replaces the old value. A value that is neither a Bitmap nor
     * Serializable is rejected before any file is touched.
     */
    public boolean put(String key, Object object) {
        // Any I/O error, a NotSerializableException among them, reports failure
        boolean isSuccess = true;

        if (object instanceof Bitmap) {
            object = serializeBitmap((Bitmap) object);
        } else if (object instanceof Serializable == false) {
            Log.e(this.getClass().getSimpleName(), "PutError: You can store serializable objects only. Solution: Create custom class which implements Serializable interface. Make sure the child object of serialzable class must also be serilable. If it is already serializable then Serializable oject must no be inner class. It must be an independent class");
            return false;
        }

        File file = new File(prefFile, key + ".txt");
        if (file.exists())
            file.delete();

        FileOutputStream fos = null;
        ObjectOutputStream os = null;
        try {
            fos = new FileOutputStream(file);
            os = new ObjectOutputStream(fos);
            os.writeObject(object);
            isSuccess = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            isSuccess = false;
        } catch (NotSerializableException e) {
            Log.e(this.getClass().getSimpleName(), "PutError: You can store serializable objects only. Solution: Create custom class which implements Serializable interface. Make sure the child object of serialzable class must also be serializable. If class and its objects are already serializable then Serializable oject you are storing must not be any inner class. It must be an independent class onyl.");
            e.printStackTrace();
            isSuccess = false;
        } catch (IOException e) {
            e.printStackTrace();
            isSuccess = false;
        } finally {
            try {
                if (fos != null)
                    fos.close();
                if (os != null)
                    os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * Returns null when the file is missing, unreadable or holds an unknown class, since every
     * exception is only logged. The class argument matters only for Bitmap: after put("logo",
     * bmp), get("logo", Bitmap.class) decodes the stored PNG bytes into a Bitmap, while any other
     * class returns the raw byte[].
     */
    public Object get(String key, Class classes) {
        File file = new File(prefFile, key + ".txt");
        FileInputStream fis = null;
        ObjectInputStream is = null;
        Object object = null;
        try {
            fis = new FileInputStream(file);
            is = new ObjectInputStream(fis);
            object = is.readObject();
            is.close();
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null)
                    fis.close();
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (classes.equals(Bitmap.class) && object != null)
            return deserializeBitmap((byte[]) object);
        else
            return object;
    }

    public byte[] serializeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 does not change the output; these bytes are
        // what get later decodes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    public Bitmap deserializeBitmap(byte[] bitmapByteArray) {
        return BitmapFactory.decodeByteArray(bitmapByteArray, 0, bitmapByteArray.length);
    }

    /**
     * Keys with no stored file are skipped without error.
     */
    public void remove(String... keys) {
        for (String key : keys) {
            File file = new File(prefFile, key + ".txt");
            if (file.exists())
                file.delete();
        }
    }

    /**
     * Deletes every entry in the preference directory, whatever its key.
     */
    public void clear() {
        File[] files = prefFile.listFiles();
        for (File file : files) {
            file.delete();
        }
    }
}
