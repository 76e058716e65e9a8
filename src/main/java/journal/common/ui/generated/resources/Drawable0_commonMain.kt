/*
 * Declares two drawable handles under Res.drawable, each built lazily with an id and one XML file
 * path under the MD prefix. A collector function registers both handles into a map the caller
 * passes in, keyed by their plain names.
 */
@file:OptIn(InternalResourceApi::class)

package journal.common.ui.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem

/**
 * This prefix must match the one Res uses in readBytes and getUri, so that paths resolve to the
 * same resource folder.
 */
private const val MD: String = "composeResources/journal.common.ui.generated.resources/"

@ResourceContentHash(-1283112349)
internal val Res.drawable.icon_visibility_24: DrawableResource by lazy {
      // An empty qualifier set means this single file serves every configuration.
      DrawableResource("drawable:icon_visibility_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_visibility_24.xml", -1, -1),
      ))
    }

@ResourceContentHash(-1497979949)
internal val Res.drawable.icon_visibility_off_24: DrawableResource by lazy {
      DrawableResource("drawable:icon_visibility_off_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_visibility_off_24.xml", -1, -1),
      ))
    }

@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // put overwrites any entry already stored under the same key.
  map.put("icon_visibility_24", Res.drawable.icon_visibility_24)
  map.put("icon_visibility_off_24", Res.drawable.icon_visibility_off_24)
}
