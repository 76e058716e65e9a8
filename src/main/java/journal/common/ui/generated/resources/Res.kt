/*
 * Res is the root that resource access hangs from. readBytes and getUri both prepend the same
 * composeResources prefix to a relative path. The nested objects hold no members and act only as
 * receivers for extension properties such as Res.drawable.icon_visibility_24.
 */
@file:OptIn(InternalResourceApi::class)

package journal.common.ui.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@Suppress("UnusedReceiverParameter")
public object Res {
  /**
   * This is a suspend function, so it has to be called from a coroutine.
   */
  public suspend fun readBytes(path: String): ByteArray = readResourceBytes(
      "composeResources/journal.common.ui.generated.resources/$path")

  public fun getUri(path: String): String =
      getResourceUri("composeResources/journal.common.ui.generated.resources/$path")

  public object drawable

  public object string

  public object array

  public object plurals

  public object font
}
