package unnamed;

abstract class BaseAdAdapter extends AdLoaderBase {

    BaseAdAdapter() {
        super();
        setAdType(AdType.REWARDED_VIDEO);
    }
}
