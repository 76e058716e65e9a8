/*
 * Builds lazily initialised lookup maps on Res, one per resource kind, that map a resource name to
 * its typed handle. Only the drawable map gets entries, through the commonMain drawable collector.
 * The string, string-array, plural and font maps stay empty. Each map is built on first access and
 * the same instance is reused after that.
 */
@file:OptIn(InternalResourceApi::class)

package journal.common.ui.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

public val Res.allDrawableResources: Map<String, DrawableResource> by lazy {
    val map = mutableMapOf<String, DrawableResource>()
    // The collector keys entries by the bare name, such as "icon_visibility_24", without the
    // "drawable:" prefix used in the resource id.
    _collectCommonMainDrawable0Resources(map)
    // The map stays mutable underneath but is exposed only through the read-only Map type.
    map
}

/**
 * Nothing fills this map, so any lookup returns null.
 */
public val Res.allStringResources: Map<String, StringResource> by lazy {
    val map = mutableMapOf<String, StringResource>()
    map
}

public val Res.allStringArrayResources: Map<String, StringArrayResource> by lazy {
    val map = mutableMapOf<String, StringArrayResource>()
    map
}

public val Res.allPluralStringResources: Map<String, PluralStringResource> by lazy {
    val map = mutableMapOf<String, PluralStringResource>()
    map
}

public val Res.allFontResources: Map<String, FontResource> by lazy {
    val map = mutableMapOf<String, FontResource>()
    map
}
