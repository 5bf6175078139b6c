/*
 * Serves files from the app's bundled assets through a content provider by mapping each URI path
 * onto an asset path. onCreate caches the AssetManager that openAssetFile, openTypedAssetFile and
 * query all read, so it must run before them. The two open methods return the asset's file
 * descriptor and turn an IOException from opening it into FileNotFoundException with a localized
 * message. query returns a one-row cursor describing the asset and reports every type as
 * image/jpeg, while insert, update and delete change nothing.
 */
package com.mivorio.dev690668.app723780;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider
{
    private AssetManager assets;


    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    }

    public String getType(Uri uri)
    {
        return "image/jpeg";
    }

    public Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }

    public boolean onCreate()
    {
        assets = getContext().getAssets();
        return true;
    }

    public ParcelFileDescriptor openFile(Uri uri, String mode)
    {
        return null;
    }

    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException
    {
        // Dropping the first character removes the leading slash, so a URI path "/photos/a.jpg"
        // opens the asset "photos/a.jpg".
        String path = uri.getPath().substring(1);
        if (path == null)
        {
            throw new FileNotFoundException(unableToOpenMessage(uri));
        }
        try
        {
            return assets.openFd(path);
        }
        catch (IOException e)
        {
            throw new FileNotFoundException(unableToOpenMessage(uri));
        }
    }

    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException
    {
        String path = uri.getPath().substring(1);
        if (path == null)
        {
            throw new FileNotFoundException(unableToOpenMessage(uri));
        }
        try
        {
            return assets.openFd(path);
        }
        catch (IOException e)
        {
            throw new FileNotFoundException(unableToOpenMessage(uri));
        }
    }

    private static String unableToOpenMessage(Uri u)
    {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, u);
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        String requestedPath = uri.getPath().substring(1);
        // Zero doubles as "size unknown": a missing asset, an open failure and a zero-length asset
        // all leave it at zero.
        long assetSize = 0;
        if (requestedPath != null)
        {
            try
            {
                AssetFileDescriptor fd = assets.openFd(requestedPath);

                if (fd != null)
                {
                    assetSize = fd.getLength();
                    // Only the length is needed, so the descriptor is closed at once.
                    fd.close();
                }
            }
            catch (IOException e)
            {
                // assetSize remains zero.
            }
        }

        // With no known size the _size column is left out rather than reported as zero; for a URI
        // ending in a.jpg of 2048 bytes the row is a.jpg, 2048, image/jpeg, a.jpg.
        String[] columns = (assetSize == 0) ? new String[] { "_display_name", "mime_type", "_data" } : new String[] { "_display_name", "_size", "mime_type", "_data" };
        MatrixCursor c = new MatrixCursor(columns);
        if (assetSize == 0)
        {
            c.addRow(new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() });
        }
        else
        {
            c.addRow(new Object[] { uri.getLastPathSegment(), assetSize, "image/jpeg", uri.getLastPathSegment() });
        }
        return c;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return 0;
    }
}
