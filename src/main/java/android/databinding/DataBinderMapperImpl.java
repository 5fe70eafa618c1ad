package android.databinding;

/**
 * The app-wide mapper that DataBindingUtil creates by this exact name. It merges the app module's
 * mapper, which in turn lists the mappers of every module (base, ui.main.fragment, ui.product and
 * the library adapters) through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  public DataBinderMapperImpl() {
    addMapper(new com.elreto.ahaa766.DataBinderMapperImpl());
  }
}
