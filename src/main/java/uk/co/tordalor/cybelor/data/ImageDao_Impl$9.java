package uk.co.tordalor.cybelor.data;

import kotlin.Unit;

import java.util.concurrent.Callable;

import uk.co.tordalor.cybelor.model.Image;

/**
 * Writes one Image through the INSERT OR REPLACE adapter. setTransactionSuccessful() runs only if insert() returns normally,
 * and endTransaction() runs always.
 */
class ImageDao_Impl$9 implements Callable {
  public final ImageDao_Impl owner;
  public final Image image;

  public ImageDao_Impl$9(ImageDao_Impl owner, Image image) {
    this.owner = owner;
    this.image = image;
  }

  @Override
  public final Object call() {
    this.owner.database.beginTransaction();
    try {
      this.owner.insertionAdapter.insert(this.image);
      this.owner.database.setTransactionSuccessful();
    } finally {
      this.owner.database.endTransaction();
    }
    return Unit.INSTANCE;
  }
}
