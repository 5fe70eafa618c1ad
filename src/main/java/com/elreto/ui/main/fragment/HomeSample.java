/*
 * Holds a fixed JSON text laid out like a home-page layout response. An outer envelope carries a
 * numeric code, a message and a null reason, and wraps a data object whose content array lists
 * display modules in order. Each module names its moduleType, fills only the matching settings
 * object and data array, and leaves the other three pairs null. The class has no methods and no
 * mutable state, so every reader gets the same text.
 */
package com.elreto.ui.main.fragment;

/**
 * This class holds only the Home_Sample_01 constant, a sample home layout response, which is read
 * statically, so no instance is needed to reach it.
 */
public class HomeSample {

    /**
     * Adjacent literals joined with + form a compile-time constant, which the compiler copies into
     * each class that reads it, so after editing the text recompile those classes too. The seven
     * modules are BANNER (3 items), BUTTONS (5), IMAGE (3), then PRODUCT lists Horizontal_BIG (5),
     * Horizontal_SMALL (10) and Vertical_MORE (5), plus Vertical_UNLIMITED (4). Only
     * Horizontal_SMALL sets hasMore to 1. URL actions carry a url with zero ids. PLIST and PDETAIL
     * actions leave url empty and set eshopProductId and classId. buttonsType is an empty object
     * rather than null.
     */
    public static final String Home_Sample_01 = "" +
            "{\n" +
            "    \"code\": 0,\n" +
            "    \"message\": \"操作成功\",\n" +
            "    \"reason\": null,\n" +
            "    \"data\": {\n" +
            "        \"content\": [\n" +
            "            {\n" +
            "                \"moduleType\": \"BANNER\",\n" +
            "                \"title\": null,\n" +
            "                \"marginBottom\": 10,\n" +
            "                \"bannerType\": {\n" +
            "                    \"scale\": 1.0\n" +
            "                },\n" +
            "                \"buttonsType\": null,\n" +
            "                \"imagesType\": null,\n" +
            "                \"productListType\": null,\n" +
            "                \"bannerData\": [\n" +
            "                    {\n" +
            "                        \"image\": \"https://file01.cdn.example/upload/0000000000000000/201707/5495778530661190657.png\",\n" +
            "                        \"action\": {\n" +
            "                            \"name\": \"URL\",\n" +
            "                            \"url\": \"https://www.baidu.com\",\n" +
            "                            \"eshopProductId\": 0,\n" +
            "                            \"classId\": 0\n" +
            "                        }\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"image\": \"https://file02.cdn.example/upload/0000000000000000/201707/4639791208819946143.jpg\",\n" +
            "                        \"action\": {\n" +
            "                            \"name\": \"PLIST\",\n" +
            "                            \"url\": \"\",\n" +
            "                            \"eshopProductId\": 44344,\n" +
            "                            \"classId\": 44344\n" +
            "                        }\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"image\": \"https://file01.cdn.example/upload/0000000000000000/201707/5289227667324970260.png\",\n" +
            "                        \"action\": {\n" +
            "                            \"name\": \"PDETAIL\",\n" +
            "                            \"url\": \"\",\n" +
            "                            \"eshopProductId\": 37680,\n" +
            "                            \"classId\": 37680\n" +
            "                        }\n" +
            "                    }\n" +
            "                ],\n" +
            "                \"buttonsData\": null,\n" +
            "                \"imagesData\": null,\n" +
            "                \"productListData\": null\n" +
            "            },\n" +
            "            {\n" +
            "                \"moduleType\": \"BUTTONS\",\n" +
            "                \"title\": null,\n" +
            "                \"marginBottom\": 10,\n" +
            "                \"bannerType\": null,\n" +
            "                \"buttonsType\": {\n                    \n" +
            "                },\n" +
            "                \"imagesType\": null,\n" +
            "                \"productListType\": null,\n" +
            "                \"bannerData\": null,\n" +
            "                \"buttonsData\": [\n" +
            "                    {\n" +
            "                        \"image\": \"https://file03.cdn.example/upload/0000000000000000/201706/5157653172689431235.jpg\",\n" +
            "                        \"name\": \"Button1\",\n" +
            "                        \"action\": {\n" +
            "                            \"name\": \"URL\",\n" +
            "                            \"url\": \"https://www.abidu.com\",\n" +
            "                            \"eshopProductId\": 0,\n" +
            "                            \"classId\": 0\n" +
            "                        }\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"image\": \"https://file02.cdn.example/upload/0000000000000000/201706/5388321080081425130.jpg\",\n" +
            "                        \"name\": \"Button2\",\n" +
            "                        \"action\": {\n" +
            "                            \"name\": \"PLIST\",\n" +
            "                            \"url\": \"\",\n" +
            "                            \"eshopProductId\": 44344,\n" +
            "                            \"classId\": 44344\n" +
            "                        }\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"image\": \"https://file01.cdn.example/upload/0000000000000000/201706/5249735954614819539.png\",\n" +
            "                        \"name\": \"Button3\",\n" +
            "                        \"action\": {\n" +
            "                            \"name\": \"PDETAIL\",\n" +
            "                            \"url\": \"\",\n" +
            "                            \"eshopProductId\": 37680,\n" +
            "                            \"classId\": 37680\n" +
            "                        }\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"image\": \"https://file02.cdn.example/upload/0000000000000000/201706/5388321080081425130.jpg\",\n" +
            "                        \"name\": \"Button4\",\n" +
            "                        \"action\": {\n" +
            "                            \"name\": \"URL\",\n" +
            "                            \"url\": \"https://www.baidu.com\",\n" +
            "                            \"eshopProductId\": 0,\n" +
            "                            \"classId\": 0\n" +
            "                        }\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"image\": \"https://file01.cdn.example/upload/0000000000000000/201706/5249735954614819539.png\",\n" +
            "                        \"name\": \"Button5\",\n" +
            "                        \"action\": {\n" +
            "                            \"name\": \"URL\",\n" +
            "                            \"url\": \"https://www.baidu.com\",\n" +
            "                            \"eshopProductId\": 0,\n" +
            "                            \"classId\": 0\n" +
            "                        }\n" +
            "                    }\n" +
            "                ],\n" +
            "                \"imagesData\": null,\n" +
            "                \"productListData\": null\n" +
            "            },\n" +
            "            {\n" +
            "                \"moduleType\": \"IMAGE\",\n" +
            "                \"title\": null,\n" +
            "                \"marginBottom\": 10,\n" +
            "                \"bannerType\": null,\n" +
            "                \"buttonsType\": null,\n" +
            "                \"imagesType\": {\n" +
            "                    \"scale\": 1.0\n" +
            "                },\n" +
            "                \"productListType\": null,\n" +
            "                \"bannerData\": null,\n" +
            "                \"buttonsData\": null,\n" +
            "                \"imagesData\": [\n" +
            "                    {\n" +
            "                        \"image\": \"https://file02.cdn.example/upload/0000000000000000/201608/4703807274485838581.png\",\n" +
            "                        \"action\": {\n" +
            "                            \"name\": \"URL\",\n" +
            "                            \"url\": \"https://www.baidu.com\",\n" +
            "                            \"eshopProductId\": 0,\n" +
            "                            \"classId\": 0\n" +
            "                        }\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"image\": \"https://file01.cdn.example/upload/0000000000000000/201607/4857400645634198299.png\",\n" +
            "                        \"action\": {\n" +
            "                            \"name\": \"PLIST\",\n" +
            "                            \"url\": \"\",\n" +
            "                            \"eshopProductId\": 44344,\n" +
            "                            \"classId\": 44344\n" +
            "                        }\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"image\": \"https://file01.cdn.example/upload/0000000000000000/201609/4836171729681029005.png\",\n" +
            "                        \"action\": {\n" +
            "                            \"name\": \"PDETAIL\",\n" +
            "                            \"url\": \"\",\n" +
            "                            \"eshopProductId\": 37680,\n" +
            "                            \"classId\": 37680\n" +
            "                        }\n" +
            "                    }\n" +
            "                ],\n" +
            "                \"productListData\": null\n" +
            "            },\n" +
            "            {\n" +
            "                \"moduleType\": \"PRODUCT\",\n" +
            "                \"title\": null,\n" +
            "                \"marginBottom\": 10,\n" +
            "                \"bannerType\": null,\n" +
            "                \"buttonsType\": null,\n" +
            "                \"imagesType\": null,\n" +
            "                \"productListType\": {\n" +
            "                    \"productType\": \"Horizontal_BIG\",\n" +
            "                    \"classId\": 0,\n" +
            "                    \"hasMore\": 0\n" +
            "                },\n" +
            "                \"bannerData\": null,\n" +
            "                \"buttonsData\": null,\n" +
            "                \"imagesData\": null,\n" +
            "                \"productListData\": [\n" +
            "                    {\n" +
            "                        \"eshopProductId\": 37620,\n" +
            "                        \"productName\": \"日本北海道元貝(L)\",\n" +
            "                        \"imgPath\": \"\",\n" +
            "                        \"discount\": 0.0,\n" +
            "                        \"priceStr\": null,\n" +
            "                        \"salesPriceStr\": \"CNY 359.00\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"eshopProductId\": 37623,\n" +
            "                        \"productName\": \"日本元貝XXL限量版\",\n" +
            "                        \"imgPath\": \"\",\n" +
            "                        \"discount\": 0.0,\n" +
            "                        \"priceStr\": null,\n" +
            "                        \"salesPriceStr\": \"CNY 468.00\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"eshopProductId\": 37624,\n" +
            "                        \"productName\": \"日本北海道元貝(XL)\",\n" +
            "                        \"imgPath\": \"\",\n" +
            "                        \"discount\": 0.0,\n" +
            "                        \"priceStr\": null,\n" +
            "                        \"salesPriceStr\": \"CNY 389.00\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"eshopProductId\": 37625,\n" +
            "                        \"productName\": \"日本北海道元貝(XL)\",\n" +
            "                        \"imgPath\": \"\",\n" +
            "                        \"discount\": 0.0,\n" +
            "                        \"priceStr\": null,\n" +
            "                        \"salesPriceStr\": \"CNY 389.00\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"eshopProductId\": 37680,\n" +
            "                        \"productName\": \"辣味牛肉乾\",\n" +
            "                        \"imgPath\": \"\",\n" +
            "                        \"discount\": 0.0,\n" +
            "                        \"priceStr\": null,\n" +
            "                        \"salesPriceStr\": \"CNY 208.00\"\n" +
            "                    }\n" +
            "                ]\n" +
            "            },\n" +
            "            {\n" +
            "                \"moduleType\": \"PRODUCT\",\n" +
            "                \"title\": null,\n" +
            "                \"marginBottom\": 10,\n" +
            "                \"bannerType\": null,\n" +
            "                \"buttonsType\": null,\n" +
            "                \"imagesType\": null,\n" +
            "                \"productListType\": {\n" +
            "                    \"productType\": \"Horizontal_SMALL\",\n" +
            "                    \"classId\": 0,\n" +
            "                    \"hasMore\": 1\n" +
            "                },\n" +
            "                \"bannerData\": null,\n" +
            "                \"buttonsData\": null,\n" +
            "                \"imagesData\": null,\n" +
            "                \"productListData\": [\n" +
            "                    {\n" +
            "                        \"eshopProductId\": 33658,\n" +
            "                        \"productName\": \"iWatch122\",\n" +
            "                        \"imgPath\": \"\",\n" +
            "                        \"discount\": 0.0,\n" +
            "                        \"priceStr\": null,\n" +
            "                        \"salesPriceStr\": \"CNY 3334.00\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"eshopProductId\": 33659,\n" +
            "                        \"productName\": \"it01\",\n" +
            "                        \"imgPath\": \"https://file01.cdn.example/upload/0000000000000000/201609/4836171729681029005.png\",\n" +
            "                        \"discount\": 0.0,\n" +
            "                        \"priceStr\": null,\n" +
            "                        \"salesPriceStr\": \"CNY 200.00\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"eshopProductId\": 33660,\n" +
            "                        \"productName\": \"it01\",\n" +
            "                        \"imgPath\": \"https://file01.cdn.example/upload/0000000000000000/201609/4836171729681029005.png\",\n" +
            "                        \"discount\": 0.0,\n" +
            "                        \"priceStr\": null,\n" +
            "                        \"salesPriceStr\": \"CNY 200.00\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"eshopProductId\": 33661,\n" +
            "                        \"productName\": \"it01\",\n" +
            "                        \"imgPath\": \"https://file01.cdn.example/upload/0000000000000000/201609/4836171729681029005.png\",\n" +
            "                        \"discount\": 0.0,\n" +
            "                        \"priceStr\": null,\n" +
            "                        \"salesPriceStr\": \"CNY 200.00\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"eshopProductId\": 33664,\n" +
            "                        \"productName\": \"IPod1\",\n" +
            "                        \"imgPath\": \"\",\n" +
            "                        \"discount\": 0.0,\n" +
            "                        \"priceStr\": null,\n" +
            "                        \"salesPriceStr\": \"CNY 500.00\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"eshopProductId\": 37620,\n" +
            "                        \"productName\": \"日本北海道元貝(L)\",\n" +
            "                        \"imgPath\": \"\",\n" +
            "                        \"discount\": 0.0,\n" +
            "                        \"priceStr\": null,\n" +
            "                        \"salesPriceStr\": \"CNY 359.00\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"eshopProductId\": 37623,\n" +
            "                        \"productName\": \"日本元貝XXL限量版\",\n" +
            "                        \"imgPath\": \"\",\n" +
            "                        \"discount\": 0.0,\n" +
            "                        \"priceStr\": null,\n" +
            "                        \"salesPriceStr\": \"CNY 468.00\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"eshopProductId\": 37624,\n" +
            "                        \"productName\": \"日本北海道元貝(XL)\",\n" +
            "                        \"imgPath\": \"\",\n" +
            "                        \"discount\": 0.0,\n" +
            "                        \"priceStr\": null,\n" +
            "                        \"salesPriceStr\": \"CNY 389.00\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"eshopProductId\": 37625,\n" +
            "                        \"productName\": \"日本北海道元貝(XL)\",\n" +
            "                        \"imgPath\": \"\",\n" +
            "                        \"discount\": 0.0,\n" +
            "                        \"priceStr\": null,\n" +
            "                        \"salesPriceStr\": \"CNY 389.00\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"eshopProductId\": 37680,\n" +
            "                        \"productName\": \"辣味牛肉乾\",\n" +
            "                        \"imgPath\": \"\",\n" +
            "                        \"discount\": 0.0,\n" +
            "                        \"priceStr\": null,\n" +
            "                        \"salesPriceStr\": \"CNY 208.00\"\n" +
            "                    }\n" +
            "                ]\n" +
            "            },\n" +
            "            {\n" +
            "                \"moduleType\": \"PRODUCT\",\n" +
            "                \"title\": null,\n" +
            "                \"marginBottom\": 10,\n" +
            "                \"bannerType\": null,\n" +
            "                \"buttonsType\": null,\n" +
            "                \"imagesType\": null,\n" +
            "                \"productListType\": {\n" +
            "                    \"productType\": \"Vertical_MORE\",\n" +
            "                    \"classId\": 0,\n" +
            "                    \"hasMore\": 0\n" +
            "                },\n" +
            "                \"bannerData\": null,\n" +
            "                \"buttonsData\": null,\n" +
            "                \"imagesData\": null,\n" +
            "                \"productListData\": [\n" +
            "                    {\n" +
            "                        \"eshopProductId\": 37620,\n" +
            "                        \"productName\": \"日本北海道元貝(L)\",\n" +
            "                        \"imgPath\": \"\",\n" +
            "                        \"discount\": 0.0,\n" +
            "                        \"priceStr\": null,\n" +
            "                        \"salesPriceStr\": \"CNY 359.00\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"eshopProductId\": 37623,\n" +
            "                        \"productName\": \"日本元貝XXL限量版\",\n" +
            "                        \"imgPath\": \"\",\n" +
            "                        \"discount\": 0.0,\n" +
            "                        \"priceStr\": null,\n" +
            "                        \"salesPriceStr\": \"CNY 468.00\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"eshopProductId\": 37624,\n" +
            "                        \"productName\": \"日本北海道元貝(XL)\",\n" +
            "                        \"imgPath\": \"\",\n" +
            "                        \"discount\": 0.0,\n" +
            "                        \"priceStr\": null,\n" +
            "                        \"salesPriceStr\": \"CNY 389.00\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"eshopProductId\": 37625,\n" +
            "                        \"productName\": \"日本北海道元貝(XL)\",\n" +
            "                        \"imgPath\": \"\",\n" +
            "                        \"discount\": 0.0,\n" +
            "                        \"priceStr\": null,\n" +
            "                        \"salesPriceStr\": \"CNY 389.00\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"eshopProductId\": 37680,\n" +
            "                        \"productName\": \"辣味牛肉乾\",\n" +
            "                        \"imgPath\": \"\",\n" +
            "                        \"discount\": 0.0,\n" +
            "                        \"priceStr\": null,\n" +
            "                        \"salesPriceStr\": \"CNY 208.00\"\n" +
            "                    }\n" +
            "                ]\n" +
            "            },\n" +
            "            {\n" +
            "                \"moduleType\": \"PRODUCT\",\n" +
            "                \"title\": null,\n" +
            "                \"marginBottom\": 10,\n" +
            "                \"bannerType\": null,\n" +
            "                \"buttonsType\": null,\n" +
            "                \"imagesType\": null,\n" +
            "                \"productListType\": {\n" +
            "                    \"productType\": \"Vertical_UNLIMITED\",\n" +
            "                    \"classId\": 0,\n" +
            "                    \"hasMore\": 0\n" +
            "                },\n" +
            "                \"bannerData\": null,\n" +
            "                \"buttonsData\": null,\n" +
            "                \"imagesData\": null,\n" +
            "                \"productListData\": [\n" +
            "                    {\n" +
            "                        \"eshopProductId\": 37623,\n" +
            "                        \"productName\": \"日本元貝XXL限量版\",\n" +
            "                        \"imgPath\": \"\",\n" +
            "                        \"discount\": 0.0,\n" +
            "                        \"priceStr\": null,\n" +
            "                        \"salesPriceStr\": \"CNY 468.00\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"eshopProductId\": 37624,\n" +
            "                        \"productName\": \"日本北海道元貝(XL)\",\n" +
            "                        \"imgPath\": \"\",\n" +
            "                        \"discount\": 0.0,\n" +
            "                        \"priceStr\": null,\n" +
            "                        \"salesPriceStr\": \"CNY 389.00\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"eshopProductId\": 37625,\n" +
            "                        \"productName\": \"日本北海道元貝(XL)\",\n" +
            "                        \"imgPath\": \"\",\n" +
            "                        \"discount\": 0.0,\n" +
            "                        \"priceStr\": null,\n" +
            "                        \"salesPriceStr\": \"CNY 389.00\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"eshopProductId\": 37680,\n" +
            "                        \"productName\": \"辣味牛肉乾\",\n" +
            "                        \"imgPath\": \"\",\n" +
            "                        \"discount\": 0.0,\n" +
            "                        \"priceStr\": null,\n" +
            "                        \"salesPriceStr\": \"CNY 208.00\"\n" +
            "                    }\n" +
            "                ]\n" +
            "            }\n" +
            "        ],\n" +
            "        \"message\": \"操作成功\",\n" +
            "        \"reason\": null,\n" +
            "        \"name\": \"首頁模板\",\n" +
            "        \"description\": \"首頁模板\",\n" +
            "        \"enabled\": true\n" +
            "    }\n" +
            "}";

}
