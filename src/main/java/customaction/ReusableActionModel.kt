package customaction

import com.pelnotra.dog.domain.model.event.ActionCategoryType

/**
 * What the reusable custom-action screen has picked so far: the category and the icon's name.
 */
class ReusableActionModel {
    var category: ActionCategoryType? = null
    var name: String? = null

    fun isValid(): Boolean = category != null && name != null
}
