package androidx.databinding;

/**
 * Loaded by DataBindingUtil; hands every layout lookup to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.evrenia.heystars.DataBinderMapperImpl());
  }
}
