/*
 * Shows the items in a grid built by ImageAdapter, with a banner ad, and opens
 * GalleryItemsActivity on the tapped item.
 */
package com.dl.fruit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dl.fruit.entities.ImageAdapter;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class FruitItemsActivity extends Activity {
    AdView adview;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house);
        GridView gridView = (GridView) findViewById(R.id.gridItems);
        gridView.setAdapter(new ImageAdapter(this));
        adview = (AdView)findViewById(R.id.adView);
        adview.loadAd(new AdRequest());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            	// The grid position becomes the index the gallery reads back under the same key,
            	// defaulting to 0, so grid order must match the gallery's name and resource
            	// numbering.
            	Intent intent = new Intent(getApplicationContext(), GalleryItemsActivity.class);
				// Passing image position to new activity
				intent.putExtra("posImage", position);
        		startActivity(intent);
            }
        });
    }
}
