package uk.co.tordalor.cybelor.model;


import kotlin.jvm.internal.Intrinsics;

/**
 * An immutable title-and-question pair with value-based equality and a readable toString.
 */
public final class AssistantQuestion {
    private final String question;
    private final String title;

    /**
     * The first argument is the title and the second is the question, the reverse of the field
     * declaration order.
     */
    public AssistantQuestion(String str, String str2) {
        this.title = str;
        this.question = str2;
    }

    public final String getQuestion() {
        return this.question;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String toString() {
        return "AssistantQuestion(title=" + this.title + ", question=" + this.question + ")";
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AssistantQuestion)) {
            return false;
        }
        AssistantQuestion assistantQuestion = (AssistantQuestion) obj;
        return Intrinsics.areEqual(this.title, assistantQuestion.title) && Intrinsics.areEqual(this.question, assistantQuestion.question);
    }

    public final int hashCode() {
        // Calls hashCode on both fields directly, so a null title or question throws here, even
        // though equals accepts nulls through areEqual.
        return this.question.hashCode() + (this.title.hashCode() * 31);
    }
}
