/*
 * Immutable value that describes an image change: the old and new image uids, plus whether the
 * action is new_ or replace. equals and hashCode cover all three fields, so equal changes compare
 * equal and hash alike in sets and maps.
 */
package uk.co.tordalor.cybelor.ui.garden;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class SetImage {
  public final String oldUid;
  public final String newUid;
  public final SetAction setAction;

  public SetImage(String oldUid, String newUid, SetAction setAction) {
    this.oldUid = oldUid;
    this.newUid = newUid;
    this.setAction = setAction;
  }

  @Override
  public int hashCode() {
    // Combines as (hash(oldUid)*31 + hash(newUid))*31 + hash(setAction), where a null uid counts
    // as 0. With both uids null, the result is just setAction's hash.
    int result = (oldUid == null ? 0 : oldUid.hashCode()) * 31;
    result = (result + Objects.hashCode(newUid)) * 31;
    return setAction.hashCode() + result;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof SetImage)) {
      return false;
    }
    SetImage setImage = (SetImage) other;
    if (!Intrinsics.areEqual(oldUid, setImage.oldUid)) {
      return false;
    }
    if (!Intrinsics.areEqual(newUid, setImage.newUid)) {
      return false;
    }
    // Enum constants are singletons, so comparing actions with == matches equals.
    return setAction == setImage.setAction;
  }

  @Override
  public String toString() {
    return "SetImage(oldUid=" + oldUid + ", newUid=" + newUid + ", setAction=" + setAction + ")";
  }

  /**
   * The action under the name ImageHandler reads it by.
   */
  public SetAction getAction() {
    return setAction;
  }

  public enum SetAction {
    new_, replace
  }
}
