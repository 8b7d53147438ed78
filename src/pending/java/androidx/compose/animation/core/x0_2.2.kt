// The rest of androidx.compose.animation.core.x0_2 (see x0_2.kt in src/main/java): the cases whose
// targets still wait. Each goes back into the `when` of invoke as its target comes in.
package androidx.compose.animation.core

import analytics.BeepSoundEventReporterLoggerAnalytic
import android.app.Application
import android.content.Context
import com.elvalia.homepagelib.settings.SettingsManager
import com.elvalia.homepagelib.settings.SettingsViewModel
import com.elvalia.photoeditorlib.history.data.CacheResult
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.db.collection.DataReliabilityChecker
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerMarketItem
import history.CacheHistory
import parsing.StringParser
import poster.PosterItem
import status.Status
import unit.DimensionPair
import viewmodel.InitializerExtras

/**
 * kind, fixed at construction, picks the branch; each branch casts arg to its own type, so a
 * mismatched argument throws ClassCastException.
 */
class x0_2(@JvmField val kind: Int) : (Any?) -> Any?
{
    override fun invoke(arg: Any?): Any?
    {
        // Kinds 3 and 4, and any other value without a branch, fall to the last branch, which
        // parses arg as a String.
        when (this.kind)
        {
            // For example, a packedValue of 0x3F80000040000000 yields n_2(1.0f, 2.0f): the shift
            // keeps 0x3F800000 and the mask keeps 0x40000000.
            0 ->
            {
                // The packed value holds the first float in the high 32 bits and the second in the low 32 bits.
                val result = arg as DimensionPair
                // Reverses y0_2 case 0: the high 32 bits are the first float and the low 32 bits
                // the second.
                return n_2(
                    Float.fromBits((result.packedValue shr 32).toInt()),
                    Float.fromBits((result.packedValue and 0xffffffffL).toInt())
                )
            }
            1 ->
            {
                // The argument must be InitializerExtras, or the cast throws before anything is
                // created.
                val thisThing = arg as InitializerExtras

                // The Application is read from the initializer extras; a missing or
                // non-Application entry throws on the cast.
                val applicationContext: Context =
                    (thisThing.get(androidx.lifecycle.z0_2.a_2.d) as Application).applicationContext

                // SettingsManager is made once and reused by later view models; this check is not
                // synchronized.
                if (SettingsManager.instance == null)
                    // Only the first caller's application context is kept; later calls reuse that
                    // manager whatever context they bring.
                    SettingsManager.instance = SettingsManager(applicationContext)

                val settingsDataSource = SettingsManager.instance!!

                // Each call makes a new SettingsViewModel and a new analytic; only the
                // SettingsManager is shared.
                return SettingsViewModel(
                    settingsDataSource,
                    BeepSoundEventReporterLoggerAnalytic(
                        applicationContext,
                        2,
                    ),
                )
            }
            2 ->
            {
                val product = arg as PosterItem

                // The poster's content is returned as is.
                return product.getContent()
            }
            5 ->
            {
                // Every other status gives false; a non-Status argument throws on the cast
                // instead.
                val status = arg as Status

                // Only the idle and completed states count as settled.
                return status is Status.Idle || status is Status.Completed
            }
            6 ->
            {
                val entities = arg as List<*>
                // One entity per remote item, in list order; an empty list gives an empty result.
                val databases = ArrayList<StickerMarketEntity>()

                for (element in entities)
                {
                    // One element of another type throws and fails the whole list.
                    val item_ = element as RemoteStickerMarketItem
                    // Only the first collection metadata entry is used; when there is none the
                    // collection id becomes -1.
                    val metadata: CollectionMetadata? = item_.getRemoteStickerCategory()
                        .getCollectionMetadataList()
                        .getOrNull(0)
                    // Null AB groups and app types become new empty lists, and the available type
                    // is stored by its enum name.
                    databases.add(
                        StickerMarketEntity(
                            item_.getMarketGroupId(),
                            item_.getMarketGroupPreviewImage(),
                            item_.getMarketDetailCoverImage(),
                            item_.getAvailableType().name,
                            item_.getRemoteStickerCategory().getCategoryId(),
                            item_.getRemoteStickerCategory()
                                .getCollectionMetadataList(),
                            item_.getRemoteStickerCategory().getCategoryName(),
                            item_.getRemoteStickerCategory().getIconUrl(),
                            item_.getRemoteStickerCategory().getCategoryIndex(),
                            item_.getRemoteStickerCategory().getDisplayType(),
                            item_.getRemoteStickerCategory().getSpanCount(),
                            item_.getRemoteStickerCategory().getABGroup()
                                ?: ArrayList(),
                            item_.getRemoteStickerCategory()
                                .getAvailableAppTypes()
                                ?: ArrayList(),
                            metadata?.getCollectionId() ?: -1
                        )
                    )
                }

                // A new ArrayList on each call, not shared with earlier results.
                return databases
            }
            else ->
            {
                // A non-String arg throws ClassCastException; the parsed value goes back
                // unchanged.
                val firstResponse = arg as String
                return StringParser.parse(firstResponse)
            }
        }
    }
}
