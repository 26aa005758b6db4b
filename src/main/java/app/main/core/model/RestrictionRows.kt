package app.main.core.model

import app.data.local.RestrictionGroup
import app.data.local.RestrictionModel

/** Row of a group of one app (view type 1). */
class SingleAppRestrictionModel(val group: RestrictionGroup, val summary: CharSequence)

/** Row of a group of several apps (view type 2). */
class MultiAppRestrictionModel(
    val group: RestrictionGroup,
    val title: CharSequence,
    val subtitle: CharSequence,
    val appNamesText: CharSequence,
)

/** Row of one restriction of a group (view type 3). */
open class RestrictionConfigTupleModel(
    val iconRes: Int,
    val title: CharSequence,
    val subtitle: String,
    val config: RestrictionModel,
)

/** The last restriction row of a group (view type 4). */
class RestrictionConfigLastTupleModel(iconRes: Int, title: CharSequence, subtitle: String, config: RestrictionModel) :
    RestrictionConfigTupleModel(iconRes, title, subtitle, config)

/** The "create restriction" row closing a group (view type 5); 0 = a new group. */
class CreateRestrictionModel(val groupId: Long)

/** Icon and text of the number-lock prompt. */
class LockPromptModel(val iconRes: Int, val textRes: Int)
