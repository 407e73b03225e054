/*
 * Model of one province with its city names and, for each city, a list of area names, in the shape
 * of the sample in the field comment.
 */
package com.leo.garbage.sorting.bean;

import java.util.List;

public class CityBean extends Base {
    /**
     * Province : 安徽省
     * City : ["安庆市","蚌埠市","亳州市","池州市","滁州市","阜阳市","合肥市","淮北市","淮南市","黄山市","六安市","马鞍山市","铜陵市","芜湖市","宿州市","宣城市"]
     * _Area : [["怀宁县","太湖县","宿松县","潜山县","望江县","岳西县","枞阳县","迎江区","大观区","高新开发区","经济开发区","桐城市"],["怀远县","五河县","固镇县","禹会区","淮上区","蚌山区","龙子湖区","高新区"],["利辛县","蒙城县","涡阳县","谯城区"],["石台县","青阳县","东至县","贵池区"],["定远县","凤阳县","来安县","明光市","全椒县","天长市","南谯区","琅琊区"],["临泉县","太和县","阜南县","颍上县","界首市","颍东区","颍泉区"],["肥西县","肥东县","长丰县","庐江县","蜀山区","瑶海区","包河区","庐阳区","滨湖新区","新站区","经济技术开发区","高新技术开发区"],["濉溪县","烈山区","相山区"],["凤台县","寿县","潘集区","谢家集区","八公山区","大通区"],["祁门县","黟县","屯溪区","黄山区"],["六安市","霍邱县","金寨县","霍山县","寿县"],["含山县","和县","当涂县","马鞍山市","花山区"],["铜陵市","铜陵县","郊区"],["三山区","镜湖区","弋江区","芜湖县","南陵县","鸠江区","繁昌县","芜湖市","镜湖市","无为县"],["泗县","萧县","灵璧县","砀山县","埇桥区"],["旌德县","郎溪县","宁国市","广德县","绩溪县","宣州区"]]
     */

    private String Province;
    /**
     * City and _Area pair up by index: in the sample, City has 16 names and _Area has 16 inner
     * lists, and _Area.get(0) holds the areas of City.get(0); nothing in this class checks that
     * the two sizes match.
     */
    private List<String> City;
    private List<List<String>> _Area;

    public String getProvince() {
        return Province;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public List<String> getCity() {
        return City;
    }

    public void setCity(List<String> City) {
        this.City = City;
    }

    /**
     * The accessors keep the field's leading underscore, and the field names match the sample's
     * keys exactly, including the capitalized Province and City.
     */
    public List<List<String>> get_Area() {
        return _Area;
    }

    public void set_Area(List<List<String>> _Area) {
        this._Area = _Area;
    }
}
