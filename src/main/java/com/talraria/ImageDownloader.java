/*
 * Holds shared Universal Image Loader settings as interface constants, which are implicitly
 * public, static and final, so each options set is built once when the interface is first
 * initialised and then shared by every user. Both sets show loadingimage while loading and noimage
 * for an empty URI or a failed load, cache in memory and on disc, and decode to RGB_565.
 */
package com.talraria;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public interface ImageDownloader
		{
			DisplayImageOptions options = new DisplayImageOptions.Builder()
											.showImageOnLoading(R.drawable.loadingimage)
											.showImageForEmptyUri(R.drawable.noimage)
											.showImageOnFail(R.drawable.noimage)
											.cacheInMemory(true)
											.imageScaleType(ImageScaleType.EXACTLY)

											.bitmapConfig(Bitmap.Config.RGB_565)
											.considerExifParams(true)
											.displayer(new FadeInBitmapDisplayer(300))
											.cacheOnDisc(true)
											.build();

			/**
			 * The second displayer call replaces the 300 ms fade set above, so these options carry
			 * a RoundedBitmapDisplayer with radius 8.
			 */
			DisplayImageOptions roundedImageoptions = new DisplayImageOptions.Builder()
											.showImageOnLoading(R.drawable.loadingimage)
											.showImageForEmptyUri(R.drawable.noimage)
											.showImageOnFail(R.drawable.noimage)
											.imageScaleType(ImageScaleType.EXACTLY)
										    .bitmapConfig(Bitmap.Config.RGB_565)
										    .displayer(new FadeInBitmapDisplayer(300))
										    .cacheOnDisc(true)
										    .cacheInMemory(true)
										    .considerExifParams(true)
										    .displayer(new RoundedBitmapDisplayer(8))
										    .build();


			/**
			 * The shared ImageLoader singleton, which must be initialised with a configuration
			 * before it can display images.
			 */
			ImageLoader imageLoader = ImageLoader.getInstance();


		}
