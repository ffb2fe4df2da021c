/*
 * Carries the name, optional type and optional image id from a workspace-creation step into
 * NewWorkspaceStep2Activity. The receiver reads the optional values as Guava Optionals.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.Models.GroupType;
import com.syvavia.NewGroup.NewWorkspaceStep2Activity;
import com.google.common.base.Optional;

public class NewWorkspaceStep2Intent extends EkoIntent {
    private static final String EXTRA_WORKSPACE_NAME = EXTRA + "workspace.name";
    private static final String EXTRA_WORKSPACE_TYPE = EXTRA + "workspace.type";
    private static final String EXTRA_WORKSPACE_IMAGE_ID = EXTRA + "workspace.image.id";

    public NewWorkspaceStep2Intent(Context ctx, String name) {
        super(ctx, NewWorkspaceStep2Activity.class);
        this.putExtra(EXTRA_WORKSPACE_NAME, name);
    }

    public NewWorkspaceStep2Intent withType(GroupType type) {
        // The type travels as its API key string, and getType rebuilds it with fromApiString; a
        // null type fails here on getApiKey.
        this.putExtra(EXTRA_WORKSPACE_TYPE, type.getApiKey());
        return this;
    }

    public NewWorkspaceStep2Intent withImageId(String imageId) {
        this.putExtra(EXTRA_WORKSPACE_IMAGE_ID, imageId);
        return this;
    }

    public static String getName(Intent intent) {
        return intent.getStringExtra(EXTRA_WORKSPACE_NAME);
    }

    public static Optional<GroupType> getType(Intent intent) {
        // Absence of the key gives Optional.absent, so callers can tell whether withType was
        // called.
        if (intent.hasExtra(EXTRA_WORKSPACE_TYPE)) {
            return Optional.of(GroupType.fromApiString(intent.getStringExtra(EXTRA_WORKSPACE_TYPE)));
        }

        return Optional.absent();
    }

    public static Optional<String> getImageId(Intent intent) {
        // fromNullable yields absent both when the extra was never put and when a null id was put.
        return Optional.fromNullable(intent.getStringExtra(EXTRA_WORKSPACE_IMAGE_ID));
    }

}
