/*
 * Shows the gallery's bundled asset photos as a grid of square thumbnails. Tapping one opens the
 * content screen at that position, and a long press offers a context menu to set the photo as
 * wallpaper or share it. Each menu item carries the photo position as its item id and the action
 * as its group id. Setting a wallpaper first checks the storage permission and keeps the position
 * in pendingPosition until the result arrives. setWallpaper then copies the asset to public
 * storage, finds or adds its MediaStore row, and offers a "set as" chooser, falling back to
 * WallpaperManager.setStream. The wallpaperPending flag tells the broadcast receiver when to show
 * a success toast.
 */
package com.mivorio.dev660614.app685965;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery108341 extends MivorioActivity {
	  /**
	   * Static, so every instance of this activity shares one helper; only showAds uses it.
	   */
	  private static AdHelper adHelper = new AdHelper();
  protected RecyclerView recyclerView;
  protected RecyclerView.LayoutManager layoutManager;
  PhotoAdapter photoAdapter;
  /**
   * -1 means the index has not been looked up yet; onCreate fills it once.
   */
  int sessionIndex = -1;
  /**
   * Set to 2 before any permission request, matching the case that onRequestPermissionsResult
   * handles.
   */
  int permissionRequestCode;
  private int selectedIndex = -1;
  /**
   * Fixed when the activity is constructed; it decides whether the wallpaper menu entry appears,
   * whether group 1 acts, and whether setWallpaper does anything.
   */
  private boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
  private boolean shareEnabled = true;
  /**
   * Set to true only just before WallpaperManager.setStream and cleared on failure or by the
   * receiver. The chooser path never sets it, so no toast follows a wallpaper chosen there.
   */
  private boolean wallpaperPending = false;
  /**
   * Registered in onCreate and unregistered in onDestroy, so it only listens while the activity
   * exists.
   */
  private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver(); 
  /**
   * Filled in onCreate before the adapter is set; PhotoViewHolder reads it to size every
   * thumbnail, so holders made earlier would be 0×0.
   */
  private int thumbSize = 0;
  private int columnCount = 0;
  /**
   * 1 picks a GridLayoutManager plus spacing decoration; 0 or any other value gives a plain
   * vertical list.
   */
  private int layoutType = 1;
  /**
   * Holds the chosen photo across the asynchronous permission request, whose callback does not
   * carry a position.
   */
  private int pendingPosition = 0;
  private final class WallpaperReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
		// Without this check, any wallpaper change made while the activity is alive would toast;
		// the reset limits it to one toast per setStream call.
		if(wallpaperPending) {
        	Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        	wallpaperPending = false;
		}
    }
  }

  @Override
  public final String[] getActivityClassNames() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected final String getTitleText() {
    return getString(R.string.Gallery108341_activity_title);
  }
  
  @Override
  protected final boolean isAdEnabled() {
	  return false;
  }
  
  @Override
  protected final boolean showAds() {
	  return adHelper.shouldShowAds(this,"none");
  }

  @Override
  protected final void setContentLayout() {
    setContentView(R.layout.photo_index_main);
  }
  
  /**
   * Copies the asset at position into the public pictures folder and asks the media scanner to
   * index it. When truncate is set, the file is named "wallpaper" and the asset's extension is
   * kept. Returns null when the photo path is empty or the copy fails, after a failure toast.
   */
  private Uri saveWallpaperImage(int position,boolean truncate) {
		File dest = null;
	    AssetManager assets = this.getResources().getAssets();
	    String url = getPhotoPath(position);
	    Uri uri = null;
	    String filename = "image";
	    String extname = ".jpg";
		AssetFileDescriptor file = null;
		if (url != "") {
			uri = Uri.parse(url);
			if (uri != null) {
				filename = uri.getLastPathSegment();
				// The extension comes from the asset's last path segment, e.g. "x.png" gives
				// ".png".
				extname = filename.substring(filename.lastIndexOf("."));
				// setWallpaper passes wallpaperEnabled here, which is true whenever it gets this
				// far, so wallpaper copies are saved as "wallpaper" plus the original extension.
				if(truncate) {
					if (filename != null && !"".equals(filename)) {
						extname = filename.substring(filename.lastIndexOf("."));
						filename = "wallpaper";
					}
					else {
						filename = "wallpaper";
						extname = ".jpg";
					}
				}
				else  if (filename == null || "".equals(filename)) {
					filename = "image";
					extname = ".jpg";
				}
				File picturesDir = null;
				// The public-directory API exists from SDK 8; older builds assemble the same
				// Pictures path by hand.
				if (android.os.Build.VERSION.SDK_INT >= 8) {
					picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),File.separator +  "Truck Wallpapers");
				}
				else { 
					picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Truck Wallpapers");
				}
				if (!picturesDir.exists()) {
					 picturesDir.mkdirs();
				}
				String path = picturesDir.getAbsolutePath();
				if (path != null) {
					path = uniqueFilePath(path,filename,extname);
				}
				if (path != null) {
					uri = Uri.parse(path);
					if (uri != null) {
						dest = new File(uri.getPath());
					}
				}
				else {
					uri = null;
				}
			}
			if (dest != null) {
				try {
					// openFd throws an IOException for assets it cannot map (such as compressed
					// ones), which lands in the catch below.
					file = assets.openFd(url);
					copyAssetToFile(file, dest);
					// Asks the media scanner to index the new file so setWallpaper can find its
					// MediaStore row. The scan runs asynchronously, which is why setWallpaper also
					// inserts a row itself when the query finds none.
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
					sendBroadcast(intent);
				}	catch (IOException e) {
					  e.printStackTrace();
					  uri = null;
					  Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		}
			return uri;
	}
  
  /**
   * Reads Gallery108341_photo_files, while the adapter shows Gallery108341_photo_index_files at
   * the same position, so the two arrays must keep the same length and order. The position must be
   * within the array's bounds.
   */
  private String getPhotoPath(int position) {
	  String path = "";
	  String[] assets = this.getResources().getStringArray(R.array.Gallery108341_photo_files);
	if (assets[position] != "") {
		path = "Gallery108341/gallery_685965_660614_108341/" + assets[position];
	}
	return path;
  }
  
  private static String uniqueFilePath(String path,String filename,String extname) {
		  java.io.File file = new java.io.File(path,filename + extname);
		  int count = 0;
		  while (file.exists()) {
		    count++;
		    file = new java.io.File(path, filename + count + extname);
		  }  
		  return "file://" + path + java.io.File.separator + file.getName();
  }
  
  /**
   * Streams the asset to dest in 8 KB chunks and closes both streams in finally. Any IOException
   * is logged and rethrown so saveWallpaperImage can report the failure.
   */
  private static void copyAssetToFile(AssetFileDescriptor file,File dest) throws IOException {  
	    InputStream in = null;
	    OutputStream out = null;
	    try {
	      in = new BufferedInputStream(file.createInputStream());
	      out = new BufferedOutputStream(new FileOutputStream(dest));
	      byte[] buf = new byte[8192];
	      int len;
	      // read returns -1 at end of stream; only the bytes actually read are written.
	      while ((len = in.read(buf)) != -1) {
	        out.write(buf, 0, len);
	      }
	    } catch (IOException ex) {
	      ex.printStackTrace();
	      throw ex;
	    } finally {
	      try {
	        if (in != null) {
	          in.close();
	        } 
	        if (out != null) {
	          out.close();
	        }
	      } catch (IOException ex) {
	        ex.printStackTrace();
	        throw ex;
	      }
	    }
	  }
  
  
  /**
   * On SDK 9+, or when WallpaperHelper allows the chooser, the asset is copied to storage and
   * offered to other apps through a chooser. Otherwise the asset stream goes straight to
   * WallpaperManager.
   */
  private void setWallpaper(int position) {
	  	if (wallpaperEnabled) {
		  	if ((Build.VERSION.SDK_INT >= 9) || WallpaperHelper.canUseChooser()) {
		  		if (wallpaperEnabled) {
		  			String url = getPhotoPath(position);
		  			if (url != "") {
	   		  			// The chooser needs a real file with a MediaStore entry, so the asset is
	   		  			// copied first; a null result means the copy failed and the user has
	   		  			// already seen a toast.
	   		  			Uri savedUri = saveWallpaperImage(position,wallpaperEnabled);
	   		  			if (savedUri == null) {
	   		  				return;
	   		  			}
	                	File file = new File(savedUri.getPath());
	                    String filePath = file.getAbsolutePath();
	                    Uri uri = null;
		                    ContentResolver cr = getContentResolver();
		                    // Looks up the copy by its absolute path in the DATA column to get its
		                    // row id.
		                    Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Images.Media._ID },MediaStore.Images.Media.DATA + "=? ", new String[] { filePath }, null);
		                    if (cursor != null && cursor.moveToFirst()) {
		                        int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
		                        // Builds a content URI for that row, such as EXTERNAL_CONTENT_URI
		                        // with "/42" appended for id 42.
		                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
		                    }               
		                    else if (file.exists()) {
		                        ContentValues values = new ContentValues();
		                        values.put(MediaStore.MediaColumns.DATA, filePath);
		                        // Used when the scanner has not indexed the file yet; the insert
		                        // creates the row directly.
		                        uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		                    }
		                    if (cursor != null) {
		                        cursor.close();
		                    }
		                    if(uri != null) {
		                        // ACTION_ATTACH_DATA lets the user pick an app to use the image,
		                        // for example as wallpaper or a contact photo.
		                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
		                        intent.setDataAndType(uri, "image/*");
		                        intent.putExtra("mimeType", "image/*");
		                        Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
		                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		                        	try {
		                        		startActivity(chooserIntent);
		                        	}	catch (ActivityNotFoundException e) { 
		                        	    if(WallpaperHelper.hasFallback()) {
		                                    WallpaperHelper.runFallback(this);
		                        	    }
		                        	    else {
				                        	try {
					                    		if (url != "") {
					                        		try {
					                        			// Raised before setStream so the WALLPAPER_CHANGED
					                        			// broadcast that follows shows the success toast.
					                        			wallpaperPending = true;
					                    	 			// try-with-resources closes the asset stream whether
					                    	 			// setStream succeeds or throws.
					                    	 			try (InputStream ims = this.getResources().getAssets().open(url)) {
					                    	 				WallpaperManager.getInstance(this).setStream(ims);
					                    	 			}
					                        		}
					                        		catch (IOException ex) {
		 					                           wallpaperPending = false;
					                                   Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();				
					                        		}
					                    		}				
			                        		}
			                        		catch (NullPointerException e1) {
				                   				   //Do Nothing
			                        		}
		                        	    }
		                        	}
		                     }
		  			}
		  		}
		  	}
		  	else {
	            // Devices without the chooser set the wallpaper straight from the asset stream,
	            // with no copy to storage.
	            String url = getPhotoPath(position);
	            if (url != "") {
	        		try {
	        			wallpaperPending = true;
	    	 			try (InputStream ims = this.getResources().getAssets().open(url)) {
	    	 				WallpaperManager.getInstance(this).setStream(ims);
	    	 			}
	        		}
	        		catch (IOException ex) {
                        wallpaperPending = false;
	                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();				
	        		}
	    		}
	        }
		}
  }
  
  /**
   * Supplies one thumbnail per entry of the photo index array and loads images through the shared
   * ImageCache.
   */
  public final class PhotoAdapter extends RecyclerView.Adapter {
    private Context context = null;
    int id = R.array.Gallery108341_photo_index_files;
    Resources resources = getResources();
    /**
     * Field initialisers read the outer activity's resources, so the adapter must be created after
     * the activity is set up, as onCreate does.
     */
    String[] photoFiles = resources.getStringArray(id);
    private ImageCache imageCache = null;
    private final LayoutInflater inflater;

    public PhotoAdapter(Context context) {
      this.context = context;
      this.inflater = LayoutInflater.from(context);
      this.imageCache = ImageCache.getInstance(context);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
      if ((holder != null) && (holder.thumbnail != null)) {
    	String url = this.photoFiles[position];
		String path = "Gallery108341/gallery_685965_660614_108341/" + url;
		ImageTagTarget target = new ImageTagTarget(holder.thumbnail, path);
        // The tag records the path this view is waiting for; when the cache returns a drawable at
        // once it is shown directly and the tag is cleared.
        holder.thumbnail.setTag(path);
        BitmapDrawable bitmap = this.imageCache.getDrawable(path, target);
        if (bitmap != null) {
          holder.thumbnail.setImageDrawable(bitmap);
          holder.thumbnail.setTag(null);
        }
      }
    }

    @Override
    public final int getItemCount() {
      return this.photoFiles.length;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
      return new PhotoViewHolder(view);
    }
    public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
      ImageView thumbnail = null;

      public PhotoViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        // The context menu listener is only attached when at least one menu action exists.
        if (wallpaperEnabled || shareEnabled) {
                itemView.setOnCreateContextMenuListener(this);
        }
        thumbnail = itemView.findViewById(R.id.thumbnail);
        if (thumbnail != null) {
          // Square cells sized from thumbSize, which onCreate computes before the adapter exists.
          thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
        }
      }
      
      @Override
      public final void onClick(View view) {
          // Can be RecyclerView.NO_POSITION (-1) if the view is no longer bound.
          int position = getAdapterPosition();
          String className = "com.mivorio.dev660614.app685965.Gallery108341_Content";
          try {
              // The target activity is looked up by name at runtime; if it cannot be found, the
              // tap silently does nothing.
              Class<?> clazz = Class.forName(className);
              Intent intent = new Intent(Gallery108341.this, clazz);
              intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
              intent.putExtra("index_position", position);
              ContentOpener.open(Gallery108341.this,intent);
          }
          catch(java.lang.ClassNotFoundException e) {
             	//Do Nothing
          }
      }
      
      @Override
      public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
              int position = getAdapterPosition();
              menu.setHeaderTitle(R.string.photo_context_menu_title);
              if(wallpaperEnabled) {
                      // The group id picks the action and the item id carries the position;
                      // onContextItemSelected reads both back.
                      menu.add(1,position,0,R.string.photo_context_menu_wallpaper);
              }
              if(shareEnabled) {
                      menu.add(3,position,0,R.string.photo_context_menu_share);
              }
      }
    }
  }
  
  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }
  
  @Override
  public boolean onContextItemSelected(MenuItem item) {
    boolean consumed = true;
    Intent intent = null;
    int position = item.getItemId();
    // -1 (NO_POSITION from the holder) skips the photo actions and goes to the superclass.
    if (position != -1) {
        String url;
        switch(item.getGroupId()) {
        case 3:
            if (shareEnabled) {
            	if(shareEnabled) {
                    intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("image/jpeg");
                    url = getPhotoPath(position);
                    if (url != "") {
                    	// Shares through the app's asset content provider rather than a file, e.g.
                    	// ".../FileAssetProvider/Gallery108341/.../x.jpg".
                    	intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev660614.app685965.provider.FileAssetProvider/" + url));
                    	intent = Intent.createChooser(intent, this.getString(R.string.share_using));
                    }
                    else {
                    	intent = null;
                    }
            	}
            	else {
            		intent = null;
            	}
                if (intent != null) {
                        this.startActivity(intent);
                }
            }
            break;
        case 1:
            if (wallpaperEnabled) {
            	this.permissionRequestCode = 2;
            	pendingPosition = position;
            	// Writing the copy into the public Pictures folder needs WRITE_EXTERNAL_STORAGE.
            	if(ContextCompat.checkSelfPermission(this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            		// When Android suggests a rationale, the request is only made from the
            		// dialog's positive button; Cancel leaves the wallpaper unset.
            		if(ActivityCompat.shouldShowRequestPermissionRationale(this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            			String message = this.getString(R.string.file_save_permission_request);
            			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            			    @Override
            			    public void onClick(DialogInterface dialog, int which) {
            			        switch (which){
            			        case DialogInterface.BUTTON_POSITIVE:
            	            		ActivityCompat.requestPermissions(Gallery108341.this,new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },permissionRequestCode);
            			            break;
            			        }
            			    }
            			};
            			AlertDialog.Builder builder = new AlertDialog.Builder(this);
            			builder.setMessage(message).setPositiveButton(R.string.permission_request_ok, dialogClickListener).setNegativeButton(R.string.permission_request_cancel, dialogClickListener).create().show();
            		}
            		else {
            			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },permissionRequestCode);
            		}
            	}
            	else {
            		// Permission is already held, so the wallpaper is set at once.
            		setWallpaper(pendingPosition);
            	}
            }
            break;
        case 2:
            break;
        default:
            // Groups this activity does not own go to the superclass.
            consumed = super.onContextItemSelected(item);            
            break;
        }
    }
    else {
            consumed = super.onContextItemSelected(item);
    }
    return consumed;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    registerReceiver(wallpaperReceiver, intentFilter);
    if (sessionIndex == -1) {
        sessionIndex = ActivityLookup.getActivityIndex(this);
    }
    initActivity();
    recyclerView = findViewById(R.id.recycler);
    if (recyclerView != null) {
      WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
      Display display = wm.getDefaultDisplay();
      // Picks a column count that fills the width exactly. On 1080×1920: min(360,640)=360,
      // 1080/360=3 columns, size 360. On 1000×1920: 333 gives 3.003 columns, rounded up to 4, size
      // 1000/4=250.
      thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
      columnCount = display.getWidth() / thumbSize;
      if (columnCount < (double) display.getWidth() / thumbSize) {
        columnCount++;
      }
      thumbSize = display.getWidth() / columnCount;

      // Item size never depends on content, so the RecyclerView can skip re-measuring itself.
      recyclerView.setHasFixedSize(true);
      switch (layoutType) {
        case 0:
          layoutManager = new LinearLayoutManager(this);
          break;
        case 1:
          layoutManager = new GridLayoutManager(this, columnCount);
          break;
        default:
          layoutManager = new LinearLayoutManager(this);
          break;
      }

      recyclerView.setLayoutManager(layoutManager);
      photoAdapter = new PhotoAdapter(this);
      if (layoutType == 1) {
        RecyclerView.ItemDecoration itemDecoration = new SpacingItemDecoration(this);
        recyclerView.addItemDecoration(itemDecoration);
      }
      recyclerView.setAdapter(photoAdapter);
    }

    LinearLayout adLayout = findViewById(R.id.contentAdLayout);
    // The ad is loaded whether or not the recycler was found.
    AdLoader.loadAd(this, adLayout);
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }
  @Override
  public void onDestroy() {
    super.onDestroy();  
    // Pairs with the registration in onCreate.
    unregisterReceiver(wallpaperReceiver);
  }
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }
  
  @Override
  protected void onPause() {
	    super.onPause();
  }
  
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	    switch (requestCode) {
	    	case 2:
	    		// grantResults can be empty when the request is interrupted, so the length is
	    		// checked before reading it.
	    		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	    			setWallpaper(pendingPosition);
	    		}
	    		break;
	        default:
	            // Other request codes belong to the superclass.
	            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	            break;
	    }
  }
  
  @Override
  protected void onResume() {
    super.onResume();
  }
  
  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

}
