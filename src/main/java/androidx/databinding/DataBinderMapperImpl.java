/*
 * Merges the app's own binding mapper in at construction, so every lookup here reaches the app's
 * layouts.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name: the app's mapper, which brings in the library's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.torsavo.cloudlearning.DataBinderMapperImpl());
  }
}
