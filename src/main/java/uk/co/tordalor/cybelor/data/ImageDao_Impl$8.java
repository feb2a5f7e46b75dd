package uk.co.tordalor.cybelor.data;

import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Writes the whole list inside one beginTransaction(), setTransactionSuccessful(), endTransaction() bracket. If any write throws, setTransactionSuccessful() is skipped and
 * endTransaction() still runs.
 */
class ImageDao_Impl$8 implements Callable {
  public final ImageDao_Impl owner;
  public final List images;

  public ImageDao_Impl$8(ImageDao_Impl owner, List images) {
    this.owner = owner;
    this.images = images;
  }

  @Override
  public final Object call() {
    this.owner.database.beginTransaction();
    try {
      this.owner.insertionAdapter.insert((List) this.images);
      this.owner.database.setTransactionSuccessful();
    } finally {
      this.owner.database.endTransaction();
    }
    return Unit.INSTANCE;
  }
}
