/*
 * Downscales an image file and rewrites it as JPEG. compressImage first reads only the bitmap
 * bounds, then derives a sample size from the longer side when it exceeds 720 pixels. It decodes
 * the reduced bitmap and writes it at quality 100 to a path chosen by getExistingCacheFile and
 * getCacheFile. The output keeps the source file name inside the cache's image_manager_disk_cache
 * folder, and falls back to the source path itself when that folder cannot be used.
 */
package com.meltatec.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {

	private final static String TAG = "CompressUtil";
	
	/**
	 * mkdirs returns false when the folder already exists, so the extra exists and isDirectory
	 * checks fall back to the given file only when the folder is missing or is a plain file; a
	 * null cache dir also returns the given file.
	 */
	public static File getCacheFile(Context context, File file) {
        File cacheDir = context.getCacheDir();
        if (cacheDir != null) {
            File result = new File(cacheDir, "image_manager_disk_cache");
            if (!result.mkdirs() && (!result.exists() || !result.isDirectory())) {
                // File wasn't able to create a directory, or the result exists but not a directory
                return file;
            }
            return new File(result, file.getName());
        }
        if (Log.isLoggable(TAG, Log.ERROR)) {
            Log.e(TAG, "default disk cache dir is null");
        }
        return file;
    }
	
	
	public static String compressImage(Context ctx, String filePath) throws FileNotFoundException {  
	        // A null path is reported as a missing file, so callers handle it with the same
	        // checked exception that opening the output stream can throw.
	        if (filePath == null) {  
	        	throw new FileNotFoundException();
	        }

	          
	        Bitmap mBitmap=null;
	        BitmapFactory.Options options = new BitmapFactory.Options(); 
	        // Bounds-only pass: fills outWidth and outHeight without allocating pixels, so the
	        // bitmap returned by this first decode is not used.
	        options.inJustDecodeBounds = true;  
	        mBitmap = BitmapFactory.decodeFile(filePath,options);
	          
	        options.inJustDecodeBounds = false;  
	        int w = options.outWidth;
	        int h = options.outHeight;  
	          
	        // Example: 1500x1000 gives 1500/720+1 = 3.08, truncated to 3; 1440 wide also gives 3;
	        // a longer side at or below 720, including exactly 720, keeps size 1; a square image
	        // takes the width branch.
	        int size = 0;  
	        if(w >= h && w > 720){
	            size = (int)(options.outWidth/720f+1 );  
	        }else if(w < h && h > 720){  
	            size = (int)(options.outHeight/720f+1);  
	        }else{
	            size = 1;
	        }
	        
	        options.inSampleSize = size;  
	        options.inPreferredConfig = Bitmap.Config.ARGB_8888;  
	        options.inPurgeable = true;  
	        options.inInputShareable = true;  
	          
	        // Second pass decodes the real pixels at the reduced size chosen above.
	        mBitmap = BitmapFactory.decodeFile(filePath, options);  
	        // When the source exists, the output goes to its cache copy; otherwise the source path
	        // itself is used.
	        File compressedFile = getExistingCacheFile(ctx,new File(filePath));
	        FileOutputStream out = new FileOutputStream(compressedFile);
	        try {
	            // At quality 100 the size reduction comes from the sampling step, and the output
	            // is JPEG whatever the input format was.
	            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
	        } finally {
	            // Close failures are logged, not thrown, so the path is still returned.
	            try {
	                out.close();
	            } catch (IOException e) {
	                Log.e(TAG, "failed to close compressed file", e);
	            }
	        }
	        return compressedFile.getPath();
	    }
	 
	 private static File getExistingCacheFile(Context ctx, File compressedFile) {
		 File cache;
		 if(compressedFile == null || !compressedFile.exists())
			 cache = compressedFile;
		 else
			 cache = getCacheFile(ctx, compressedFile);
		 return cache;
	 }
}
