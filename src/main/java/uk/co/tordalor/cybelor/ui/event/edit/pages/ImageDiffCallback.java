/*
 * Tells ListAdapter how to match Image rows between an old and a new list: items are the same when
 * their uids are equal, and unchanged when the Image objects are equal.
 */
package uk.co.tordalor.cybelor.ui.event.edit.pages;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

import uk.co.tordalor.cybelor.model.Document;
import uk.co.tordalor.cybelor.model.Image;

public final class ImageDiffCallback
  extends DiffUtil.ItemCallback
{
  @Override
  public boolean areItemsTheSame(Object oldItem, Object newItem)
  {
    Document oldDocument = (Image) oldItem;
    Document newDocument = (Image) newItem;
    // Intrinsics.areEqual is null-safe, so two images that both have null uids count as the same
    // item.
    return Intrinsics.areEqual(oldDocument.getUid(), newDocument.getUid());
  }

  @Override
  public boolean areContentsTheSame(Object oldItem, Object newItem)
  {
    Image oldDocument = (Image) oldItem;
    Image newDocument = (Image) newItem;
    // When this returns false but areItemsTheSame returned true, ListAdapter rebinds the existing
    // row in place instead of removing and inserting it.
    return Intrinsics.areEqual(oldDocument, newDocument);
  }
}
