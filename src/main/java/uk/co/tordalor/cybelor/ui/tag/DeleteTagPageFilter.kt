/*
 * Predicate that is true for the tag page whose uid equals the view model's current tagPageUid.
 */
package uk.co.tordalor.cybelor.ui.tag

import uk.co.tordalor.cybelor.model.TagPage

internal class DeleteTagPageFilter(
    private val viewModel: TagPageViewModel
) : Function1<TagPage, Boolean> {
    override fun invoke(tagPageToCheck: TagPage): Boolean =
        tagPageToCheck.uid == viewModel.tagPageUid
}
