/*
 * Base for adapters created as rewarded-video ads, setting that type in its constructor.
 */
package unnamed;

abstract class BaseAdAdapter extends AdTemplateBase {

    BaseAdAdapter() {
        super();
        setAdType(AdType.REWARDED_VIDEO);
    }
}
