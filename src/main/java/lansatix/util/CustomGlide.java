/*
 * Registers the app's Glide module for annotation processing; it adds no configuration.
 */
package lansatix.util;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class CustomGlide extends AppGlideModule {
}
