/*
 * A Parceler value pairing a template id with its fields as one string. The empty constructor and
 * package-private fields let Parceler rebuild it.
 */
package com.syvavia.form.model;

import org.parceler.Parcel;

/** A form template's fields, handed to the form preview. */
@Parcel
public class FormFieldTemplateModel {
    String templateId;
    String fields;

    public FormFieldTemplateModel() {
    }

    public FormFieldTemplateModel(String templateId, String fields) {
        this.templateId = templateId;
        this.fields = fields;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getFields() {
        return fields;
    }
}
