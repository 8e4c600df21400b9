// Tests of the map pages' data operations (src/main/assets/web/mapcore.js), run by `node --test src/test/js/`.
const test = require('node:test');
const assert = require('node:assert');
const C = require('../../main/assets/web/mapcore.js');

const sq = (x, y, s = 1) => [[[x, y], [x + s, y], [x + s, y + s], [x, y + s], [x, y]]];
const region = (id, cid, name, x) => ({type: 'Feature', id, properties: {cid, name}, geometry: {type: 'Polygon', coordinates: sq(x, 0)}});

// Country AAA has regions 0 and 1 (side by side), country BBB region 2: a new map as exportMapData writes it.
function store() {
    const s = new C.Store(
        {type: 'FeatureCollection', features: [
            {type: 'Feature', id: 0, properties: {cid: 'AAA', name: 'Aland'}, geometry: {type: 'Polygon', coordinates: sq(0, 0, 2)}},
            {type: 'Feature', id: 1, properties: {cid: 'BBB', name: 'Bland'}, geometry: {type: 'Polygon', coordinates: sq(5, 0)}}]},
        {type: 'FeatureCollection', features: [region(0, 'AAA', 'West', 0), region(1, 'AAA', 'East', 1), region(2, 'BBB', 'Solo', 5)]},
        {type: 'FeatureCollection', features: []}, []);
    s.complete();
    return s;
}

test('areas in km² and sq mi', () => {
    const a = C.area({type: 'Polygon', coordinates: sq(0, 0)});
    assert.ok(Math.abs(a - 12364) < 30, a); // one degree square at the equator
    const s = store();
    assert.strictEqual(s.info(0).area, s.r[0].properties.area + s.r[1].properties.area);
    const km = s.countryRegions(0, true)[0].area, mi = s.countryRegions(0, false)[0].area;
    assert.strictEqual(mi, Math.round(km * C.SQ_MI));
    assert.deepStrictEqual(s.allCountries(true).map(c => c.cid), ['AAA', 'BBB']);
});

test('complete fills colour and area once', () => {
    const s = store();
    assert.strictEqual(s.c[1].properties.color, '1');
    assert.strictEqual(s.complete(), false);
});

test('join makes one MultiPolygon region', () => {
    const s = store();
    assert.ok(s.joinRegions([0, 1]));
    assert.strictEqual(s.r.length, 2);
    assert.strictEqual(s.region(0).geometry.type, 'MultiPolygon');
    assert.strictEqual(s.region(0).geometry.coordinates.length, 2);
    assert.strictEqual(s.joinRegions([2]), false);
    assert.strictEqual(s.joinRegions([0, 99]), false);
});

test('split cuts into two; a line that misses gives one', () => {
    const f = region(0, 'AAA', 'West', 0);
    const two = C.splitFeature(f, [0.5, -1], [0.5, 2]);
    assert.strictEqual(two.type, 'FeatureCollection');
    assert.strictEqual(two.features.length, 2);
    const areas = two.features.map(p => C.area(p.geometry));
    assert.ok(Math.abs(areas[0] - areas[1]) < 1, areas);
    assert.strictEqual(two.features[0].id, 0);
    assert.strictEqual(C.splitFeature(f, [3, -1], [3, 2]).features.length, 1);
    assert.strictEqual(C.splitFeature(f, [0.5, 0.2], [0.5, 0.8]).features.length, 1); // ends inside
    // a U shape cut across both arms: arms on one side, base on the other
    const u = {type: 'Feature', id: 5, properties: {}, geometry: {type: 'Polygon', coordinates:
        [[[0, 0], [3, 0], [3, 3], [2, 3], [2, 1], [1, 1], [1, 3], [0, 3], [0, 0]]]}};
    const cut = C.splitFeature(u, [-1, 2], [4, 2]);
    assert.strictEqual(cut.features.length, 2);
    assert.deepStrictEqual(cut.features.map(p => C.polys(p.geometry).length).sort(), [1, 2]);
});

test('splitRegion keeps the id on the first part and adds the rest', () => {
    const s = store();
    assert.ok(s.splitRegion(C.splitFeature(s.region(2), [5.5, -1], [5.5, 2])));
    assert.deepStrictEqual(s.regionsOf('BBB').map(f => f.id), [2, 3]);
    assert.strictEqual(s.splitRegion({type: 'FeatureCollection', features: [s.region(2)]}), false);
    // a cut that ends on the border with a region of the same country leaves the country whole
    assert.ok(s.splitRegion(C.splitFeature(s.region(0), [-0.5, 0.5], [1.5, 0.5])));
    assert.strictEqual(s.country(0).geometry.type, 'Polygon');
});

test('break off makes a new country; a single region is refused', () => {
    const s = store();
    assert.ok(s.breakOff(1, 'CCC', 'Cland'));
    const c = s.byCid('CCC');
    assert.strictEqual(c.id, 2);
    assert.strictEqual(s.region(1).properties.cid, 'CCC');
    assert.strictEqual(s.regionsOf('AAA').length, 1);
    assert.notStrictEqual(c.properties.color, s.country(0).properties.color);
    assert.strictEqual(s.breakOff(2, 'DDD', 'Dland'), false);
    assert.strictEqual(s.breakOff(0, 'BBB', 'Taken'), false);
});

test('pen modes move a region and annex a country', () => {
    const s = store();
    assert.ok(s.moveRegion(2, 0));
    assert.strictEqual(s.byCid('BBB'), null); // its only region left
    assert.strictEqual(s.regionsOf('AAA').length, 3);
    const t = store();
    assert.ok(t.annexCountry(0, 1));
    assert.strictEqual(t.c.length, 1);
    assert.strictEqual(t.country(1).geometry.type, 'MultiPolygon');
});

test('country outline of adjacent regions is dissolved', () => {
    const s = store();
    s.touch(['AAA']);
    const g = s.country(0).geometry;
    assert.strictEqual(g.type, 'Polygon');
    assert.strictEqual(g.coordinates[0].length, 7); // 6 corners of the 2x1 block, closed
});

test('rename country and region, countryCodeExists', () => {
    const s = store();
    assert.strictEqual(s.codeExists('AAA'), true);
    assert.ok(s.renameCountry(0, 'XYZ', 'Xland'));
    assert.strictEqual(s.codeExists('AAA'), false);
    assert.strictEqual(s.info(0).name, 'Xland');
    assert.strictEqual(s.regionsOf('XYZ').length, 2);
    assert.strictEqual(s.renameCountry(0, 'BBB', 'Clash'), false);
    assert.ok(s.renameRegion(2, 'Renamed'));
    assert.strictEqual(s.region(2).properties.name, 'Renamed');
    assert.strictEqual(s.renameRegion(42, 'x'), false);
});

test('undo and redo counts', () => {
    const s = store();
    assert.deepStrictEqual(s.stack(), [0, 0]);
    s.setColor(0, '#FF0000');
    s.renameRegion(0, 'A');
    assert.deepStrictEqual(s.stack(), [2, 0]);
    assert.ok(s.undo());
    assert.deepStrictEqual(s.stack(), [1, 1]);
    assert.strictEqual(s.region(0).properties.name, 'West');
    assert.ok(s.redo());
    assert.strictEqual(s.region(0).properties.name, 'A');
    s.undo();
    s.setColor(0, '3');
    assert.deepStrictEqual(s.stack(), [2, 0]);
    assert.strictEqual(s.redo(), false);
    assert.strictEqual(s.setColor(99, '1'), false);
    assert.deepStrictEqual(s.stack(), [2, 0]);
});

test('backgrounds, labels and save data shape', () => {
    const s = store();
    s.setBackground(0, 'file:///android_asset/flag/svg/AAA.svg', 2);
    assert.strictEqual(s.background(0).flags, 2);
    s.setLabel(0, [1, 0.5]);
    assert.deepStrictEqual(s.labelOf(s.country(0)), [1, 0.5]);
    const d = JSON.parse(JSON.stringify(s.saveData()));
    assert.strictEqual(d.country.type, 'FeatureCollection');
    assert.strictEqual(d.region.features.length, 3);
    assert.strictEqual(d.water.type, 'FeatureCollection');
    assert.deepStrictEqual(d.background[0].url, 'file:///android_asset/flag/svg/AAA.svg');
    assert.strictEqual(d.countryCount, 2);
    assert.strictEqual(d.regionCount, 3);
    s.setBackground(0);
    assert.strictEqual(s.background(0), null);
});

test('an edit that changes nothing is not recorded', () => {
    const s = store();
    assert.strictEqual(s.setBackground(0), false); // no background to remove
    assert.strictEqual(s.renameCountry(0, 'AAA', 'Aland'), false);
    assert.deepStrictEqual(s.stack(), [0, 0]);
});
